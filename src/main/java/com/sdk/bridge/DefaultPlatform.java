/*
 * Every entry point exists so callers can reach lifecycle hooks, login, pay, forum, user center
 * and float window without a real platform behind them. Nothing is performed and no callback is
 * ever produced. Value-returning methods give fixed answers: each has* query and isGuest report
 * false, and getLogoutType reports 113.
 */
package com.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/* Platform implementation that only logs each call. */
public class DefaultPlatform {

	public DefaultPlatform() {

	}

	public void openLoginPage() {
		BCoreLog.d("openLoginPage");
	}

	public void openMainPage() {
		BCoreLog.d("openMainPage");
	}

	public void login() {
		BCoreLog.d("login");
	}

	/**
	 * All nine arguments, including the amount and count, are ignored. Nothing is validated or
	 * charged, and no payment result comes back to the caller.
	 */
	public void pay(float rmb, String goodsId, String goodsName,
			String goodsDesc, String roleId, String roleName, String serverId,
			String cpOrderId, int count) {
		BCoreLog.d("pay");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("onActivityResult");
	}

	public void onRequestPermissionsResult(int requestCode, String[] perms,
			int[] grantResults) {
		BCoreLog.d("onRequestPermissionsResult");
	}

	// 初始化
	public void init(Activity activity) {
		BCoreLog.d("init");
	}

	public void attachBaseContext(Context context) {
		BCoreLog.d("attachBaseContext");
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d("onNewIntent");
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
	}

	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d("onSaveInstanceState");
	}

	public void otherFunction(String funcName, String funcParams) {
		BCoreLog.d("otherFunction");
	}

	public void openCustomerServiceWithParams(Map<String, Object> params) {
		BCoreLog.d("openCustomerService has parameters");
	}

	/**
	 * Returns 113 on every call, so any caller branching on the logout type always takes the same
	 * path here.
	 */
	public int getLogoutType() {
		BCoreLog.d("getLogoutType");
		return 113;
	}

	public void setActivity(Activity activity) {
		BCoreLog.d("setActivity");
	}

	public void applicationOnCreate(Context context) {
		BCoreLog.d("applicationOnCreate");
	}

	/**
	 * Unlike the other methods, logs its arguments as well. Null name or result is written as
	 * "null" by string concatenation.
	 */
	public void onModuleCallback(String moduleName, String result) {
		BCoreLog.d("onModuleCallback ：" + moduleName + " result:" + result);
	}

	public void logout() {
		BCoreLog.d("logout");
	}

	public boolean hasForum() {
		BCoreLog.d("hasForum");
		return false;
	}

	public void openForum() {
		BCoreLog.d("openForum");
	}

	public boolean hasUserCenter() {
		BCoreLog.d("hasUserCenter");
		return false;
	}

	public void openUserCenter() {
		BCoreLog.d("openUserCenter");
	}

	public boolean hasCustomerService() {
		BCoreLog.d("hasCustomerService");
		return false;
	}

	public void openCustomerService() {
		BCoreLog.d("openCustomerService");
	}

	public boolean hasFloatWindow() {
		BCoreLog.d("hasFloatWindow");
		return false;
	}

	public void openFloatWindow() {
		BCoreLog.d("openFloatWindow");
	}

	public void closeFloatWindow() {
		BCoreLog.d("closeFloatWindow");
	}

	public void exit() {
		BCoreLog.d("exit");
	}

	public void onEnterGame() {
		BCoreLog.d("onEnterGame");
	}

	public void onCreateRole() {
		BCoreLog.d("onCreateRole");
	}

	/**
	 * The log text carries a "PlatformTmp" prefix instead of the bare method name, so log searches
	 * for this entry need that prefix.
	 */
	public void onCreate() {
		BCoreLog.d("PlatformTmp onCreate");
	}

	public void onPause() {
		BCoreLog.d("onPause");
	}

	public void onResume() {
		BCoreLog.d("onResume");
	}

	public void onLevelUp() {
		BCoreLog.d("onLevelUp");
	}

	public void onExitGame() {
		BCoreLog.d("onExitGame");
	}

	public void onStop() {
		BCoreLog.d("onStop");
	}

	public void onStart() {
		BCoreLog.d("onStart");
	}

	public void onRestart() {
		BCoreLog.d("onRestart");
	}

	public void onDestroy() {
		BCoreLog.d("onDestroy");
	}
	
	/**
	 * The return is a boxed Boolean from autoboxing false, so unboxing callers never meet null
	 * from this class.
	 */
	public Boolean isGuest(){
		BCoreLog.d("isGuest");
		return false;
	}
	
	/**
	 * Logs "upGradeGuest", spelled differently from the method name.
	 */
	public void upgradeGuest(){
		BCoreLog.d("upGradeGuest");
	}
	

}
