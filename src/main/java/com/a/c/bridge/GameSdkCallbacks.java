/*
 * Declares the contract between a game and an SDK implementation as an abstract base class that
 * subclasses fill in. It covers Application and Activity lifecycle forwarding, initialization and
 * version checks, login, fast login, logout and guest upgrade, payment, and role, level and
 * enter-game events. It also covers float window, forum, customer service and platform center
 * features, plus a free-form callOtherFunction hook taking an event name and message. Many calls
 * carry an SdkUserInfo for the current player, and several boolean has* queries report whether a
 * feature is offered. Only onModuleCallback has a body.
 */
package com.a.c.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.a.c.data.SdkUserInfo;

/**
 * <p>Description: 游戏与SDK之间的接口。</p>
 *
 */
public abstract class GameSdkCallbacks {
	
	/**
	 * @discussion as the same as the Activity's attachBaseContext()
	 * @param newBase
	 */
	public abstract void attachBaseContext(Context newBase);
	/**
	 * @discussion as the same as the Application's onCreate()
	 * @param application
	 */
	public abstract void applicationOnCreate(Context application);

	/**
	 * 初始化
	 * @param context
	 */
	public abstract void init(Activity context);
	/**
	 * 初始化结束
	 */
	public abstract void onGameInitEnd();
	
	/**
	 * 执行SDK版本检测开始
	 */
	public abstract void onGameCheckVersionBegin();
	/**
	 * 执行SDK版本检测结束
	 */
	public abstract void onGameCheckVersionEnd(boolean downloadFlag);
	
	/**
	 * SDK重启游戏
	 */
	public abstract void onRestartGame();
	
	/**
	 * 执行退出游戏
	 */
	public abstract void onExitGame(SdkUserInfo userInfo);

	/**
	 * 退出
	 */
	public abstract void exit(SdkUserInfo userInfo);

	/**
	 * 开始游戏
	 */
	public abstract void onStartGame(SdkUserInfo userInfo);
	
	/**
	 * 暂停游戏
	 */
	public abstract void onPauseGame(SdkUserInfo userInfo);
	
	/**
	 * 继续游戏
	 */
	public abstract void onResumeGame(SdkUserInfo userInfo);
	
	/**
	 * 结束游戏
	 */
	public abstract void onStopGame(SdkUserInfo userInfo);
	
	/**
	 * 执行用户登录
	 */
	public abstract void login(SdkUserInfo userInfo);
	
	/**
	 * 执行用户切换登录
	 */
	public abstract void loginMode2(SdkUserInfo userInfo);

	/**
	 * 快速登录
	 */
	public abstract void fastLogin(SdkUserInfo userInfo);

	/**
	 * 快速登录（模式2）
	 */
	public abstract void fastLoginMode2(SdkUserInfo userInfo);

	/**
	 * 查看是否有快速登录
	 */
	public abstract boolean hasFastLogin();

	/**
	 * 游戏返回到了登录页
	 */
	public abstract void onEnterLoginView();
	
	/**
	 * 执行用户登出
	 */
	public abstract void logout(SdkUserInfo userInfo);
	
	/**
	 * 查看在线客服
	 */
	public abstract void enterCustomerService(SdkUserInfo userInfo);
	
	/**
	 * 查看是否有在线客服
	 */
	public abstract boolean hasCustomerService();
	
	/**
	 * 查看是否有论坛
	 */
	public abstract boolean hasForum();
	
	/**
	 * 查看是否有社区中心
	 */
	public abstract boolean hasPlatformCenter();
	
	/**
	 * 进入到社区中心
	 */
	public abstract void enterPlatformCenter(SdkUserInfo userInfo);
	
	/**
	 * 是否是游客
	 */
	public abstract Boolean isGuest();
	
	/**
	 * 游客升级
	 */
	public abstract void upGradeGuest();

	/**
	 * 查看是否有浮动窗
	 */
	public abstract boolean hasFloatWindow();

	/**
	 * 打开浮动窗口
	 */
	public abstract void openFloatWindow(int x, int y, SdkUserInfo userInfo);

	/**
	 * 关闭浮动窗口
	 */
	public abstract void closeFloatWindow();
	
	/**
	 * 登出方式
	 */
	public abstract int getLogoutType();
	
	/**
	 * 打开论坛
	 */
	public abstract void openForum(SdkUserInfo userInfo);
	
	/**
	 * 支付
	 */
    public abstract void pay(int payType, String rechargeInfo, String productId,
                             String productName, String productNumber, String roleId, String userId, String noticeUrl, int roleLevel, SdkUserInfo userInfo);
	
	/**
	 * 用户创建游戏角色
	 * 
	 */
	public abstract void onCreatRole(SdkUserInfo userInfo);
	
	/**
	 * 游戏进入主页面
	 */
	public abstract void onOpenMainPage(SdkUserInfo userInfo);
	
	/**
	 * 玩家升级
	 * @param user
	 */
	public abstract void onLevelUp(SdkUserInfo user);
	
	/**
	 * 玩家进入游戏
	 * @param user
	 */
	public abstract void onEnterGame(SdkUserInfo user);
	
	/**
	 * 游戏运行生命周期 -onNewIntent
	 */
    public abstract void onNewIntent(Intent intent);
    
    /**
     * 游戏运行生命周期 -onSaveInstanceState
     */
    public abstract void onSaveInstanceState(Bundle outState);
    
    /**
     * 游戏运行生命周期 -onConfigurationChanged
     */
    public abstract void onConfigurationChanged(Configuration newConfig);
    
    /**
     * 游戏运行生命周期 -onActivityResult
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent, SdkUserInfo userInfo);

    /**
     * 检查版本
     */
    public abstract void checkVersion();


    /**
     * Declared without a doc comment or SdkUserInfo argument; being abstract, every concrete
     * subclass must still provide it, alongside the other lifecycle forwards such as onNewIntent
     * and onConfigurationChanged.
     */
    public abstract void onDestroy();
    
    /**
     * 游戏调用SDK方面的方法
     * @param eventName
     * @param eventMsg
     */
    public abstract void callOtherFunction(String eventName, String eventMsg);

    /**
     * 设置当前的activity
     * @param activity
     */
    public abstract void setActivity(Activity activity);

    /**
     * Unlike every other method here, this one has a body, so subclasses need not implement it. By
     * default a module's result is only written to the debug log with its module name and callback
     * string; a subclass must override it to act on the result.
     */
    public  void onModuleCallback(String moduleName, String callbackStr) {
        BCoreLog.d("onModuleCallback \uff1a"+moduleName + " result:"+ callbackStr);
    }
}
