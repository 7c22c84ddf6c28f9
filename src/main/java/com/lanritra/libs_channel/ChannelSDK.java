/*
 * Adapts the SDK's channel interface to the TheeOperate library. Each csdk* call from the host
 * becomes a TheeOperate call, and results return to the host through the CallBackAll stored at
 * init. csdkInit must run first, because it stores callBackAll and reads gameId, which login, pay
 * and the restart init all use later. A successful init saves a launched flag in
 * SharedPreferences, and csdkOnRestart reads that flag to decide whether to init again.
 * csdkUpRoleMsg stores the role that csdkPay needs, so pay does nothing until a role has been
 * reported. Most lifecycle and WeChat hooks only log or are empty.
 */
package com.lanritra.libs_channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;
import com.lanritra.basicprj.inf.CsdkViewInf;
import com.lanritra.basicprj.utils.FileUtil;
import com.thee.operate.api.TheeDataListener;
import com.thee.operate.api.TheeListener;
import com.thee.operate.api.TheeOperate;
import com.thee.operate.api.TheeOptions;
import com.thee.operate.api.TheeOrder;
import com.thee.operate.api.TheeRoleInfo;
import com.thee.operate.api.TheeUser;
import com.thee.operate.api.TheeUserListener;

import org.json.JSONObject;

public class ChannelSDK extends CsdkViewInf {
    private String TAG = "CSDK_Channel";
    /**
     * Created on the thread that builds this object, so the delayed authSuccess is posted to that
     * thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by csdkUpRoleMsg; csdkPay returns early while it is null.
     */
    private RoleInfoBean roleInfoBean;

    /**
     * Assigned in csdkInit and used by every listener below, so csdkInit has to run before login,
     * pay or restart.
     */
    private CallBackAll callBackAll;
    /**
     * Read from the assets config under GAME_ID and reused when csdkOnRestart runs init again.
     */
    private String gameId;

    @Override
    public void csdkInit(final Activity activity, final CallBackAll callBackAll) {
        this.callBackAll = callBackAll;
        gameId = FileUtil.getStrConfigFromAssets(activity,"GAME_ID");
        // 登出监听
        TheeOperate.setUserListener(new TheeUserListener() {
            @Override

            public void onLogout() {
                //退出登陆
                callBackAll.logoutSuccess();
                Log.i(TAG, "onLogout");
            }
        });
        // A first launch initialises here too; csdkOnRestart only retries while no init has succeeded.
        Log.i(TAG, "csdkInit 1");

        // Orientation 0 and notch compatibility are fixed here, and csdkOnRestart builds the same
        // options.
        TheeOptions options = (new TheeOptions.Builder(activity))
                .setGameId(gameId)
                .setOrientation(0)
                .compatNotch(true)
                .build();

        TheeOperate.init(activity, options, new TheeListener() {
            public void onResult(boolean success, int code, String message) {
                Log.i(TAG, "code=" + code + " message= " + message);
                // On success the launched flag is written at once, but authSuccess is delayed by
                // 3000 ms through mHandler. On failure authFail is reported immediately with the
                // library's code and message.
                if (success) {
                    setLaunched(activity);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //初始化完成
                            callBackAll.authSuccess();
                            Log.i(TAG, "csdkInit authSuccess");
                        }
                    }, 3000);
                } else {
                    callBackAll.authFail(code, message);
                }
            }
        });

        Log.i(TAG, "csdkInit");
    }

    //登录的时候调用
    @Override
    public void csdkLogin(Activity activity, ActionCallBack actionCallBack) {
        // If the library already has a logged-in user, its token and account are reported at once
        // with no login UI. The account fills both openId and userId, as in the listener branch.
        if (!TheeOperate.isLogin()) {
            TheeOperate.login(activity, new TheeDataListener<TheeUser>() {
                // Success builds the same bean as the already-logged-in branch. Failure passes the
                // library's own code and message to loginFail.
                public void onResult(boolean success, int code, String message, TheeUser data) {
                    Log.i(TAG, "code=" + code + " message= " + message);
                    if (success) {
                        //登录成功
                        CsdkLoginBean loginBean = new CsdkLoginBean();
                        loginBean.setToken(data.getToken());
                        loginBean.setOpenId(data.getAccount());
                        loginBean.setUserId(data.getAccount());
                        callBackAll.loginSuccess(loginBean);
                    } else {
                        callBackAll.loginFail(code, message);
                    }
                }
            });
        } else {
            TheeUser data = TheeOperate.getUser();
            CsdkLoginBean loginBean = new CsdkLoginBean();
            loginBean.setToken(data.getToken());
            loginBean.setOpenId(data.getAccount());
            loginBean.setUserId(data.getAccount());
            callBackAll.loginSuccess(loginBean);

            Log.i(TAG, "csdkLogin success=");
        }
        Log.i(TAG, "csdkLogin");
    }

    @Override
    public void csdkSwitchAccount(Activity activity, ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkSwitchAccount");
    }

    //退出的时候调用
    @Override
    public void csdkLogout(Activity activity, ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkLogout");
        // Only asks the library to log out. Any host notification comes through the user listener
        // set in csdkInit, not from here.
        TheeOperate.logout();
    }

    @Override
    public void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfoBean, final ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkUpRoleMsg");
        // Kept for csdkPay, which builds orders from the most recently reported role.
        this.roleInfoBean = roleInfoBean;
        // 玩家角色等游戏数据
        TheeRoleInfo roleInfo = new TheeRoleInfo();
        roleInfo.setServerId(roleInfoBean.getServer_id());
        roleInfo.setServerName(roleInfoBean.getServer_name());
        roleInfo.setRoleId(roleInfoBean.getRole_id());
        roleInfo.setRoleName(roleInfoBean.getRole_name());
        // The level becomes text through string concatenation. Combat power, stage and recharge
        // amount are sent as "0", and the guild as fixed text.
        roleInfo.setRoleLevel(roleInfoBean.getRole_level() + "");
        roleInfo.setRoleCE("0");
        roleInfo.setRoleStage("0");
        roleInfo.setRoleRechargeAmount("0");
        roleInfo.setRoleGuild("无");
        TheeOperate.sendRoleInfo(roleInfo);


        TheeOperate.sendRoleInfo(roleInfo, new TheeListener() {
            @Override
            public void onResult(boolean success, int code, String message) {
                //上报角色信息

            }
        });
    }

    @Override
    public void csdkPay(Activity activity, PayOrderInfoBean payOrderInfoBean, DeepCreateResponse deepCreateResponse, ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkPay amount:" + payOrderInfoBean.getAmount());
        Log.i(TAG, "csdkPay ord:" + deepCreateResponse.getOrderid());
        // Without a reported role no order is built, and neither actionCallBack nor callBackAll
        // hears a result, so the pay call ends silently.
        if (roleInfoBean == null) {
            Log.i(TAG, "csdkPay roleInfoBean =null");
            return;
        }
        // The order combines the host's amount and product name with the server order id from
        // DeepCreateResponse, plus the stored role's server and role fields.
        TheeOrder order = new TheeOrder(
                payOrderInfoBean.getAmount(),
                deepCreateResponse.getOrderid(),
                payOrderInfoBean.getProductName())
                .serverId(roleInfoBean.getServer_id())
                .serverName(roleInfoBean.getServer_name())
                .roleId(roleInfoBean.getRole_id())
                .roleName(roleInfoBean.getRole_name())
                .roleLevel(roleInfoBean.getRole_level() + "");

// 调用充值接口
        TheeOperate.recharge(activity, order, new TheeListener() {
            // Success and failure map to paySuccess and payFail with fixed messages. The library's
            // code and message are dropped, and failure always reports code 0.
            @Override
            public void onResult(boolean success, int code, String message) {
                // 充值成功
                if (success) {
                    callBackAll.paySuccess("充值成功");
                    Log.i(TAG, "paySuccess");
                } else {
                    callBackAll.payFail(0, "充值失败");
                    Log.i(TAG, "payFail");
                }

            }
        });

    }

    //退出游戏
    @Override
    public void csdkExit(final Activity activity, ActionCallBack actionCallBack) {
        Log.i(TAG, "csdkExit");
        // The library decides whether to quit. Only when it answers true does this destroy the
        // library, finish the activity and end the process.
        TheeOperate.shouldQuitGame(activity, new TheeOperate.OnQuitGameListener() {
            @Override
            public void onQuitGame(boolean shouldQuit) {
                if (shouldQuit) {
                    // 退出游戏
                    TheeOperate.destroy(activity);
                    activity.finish();
                    // System.exit(0) ends the process right after finish, so later lifecycle
                    // callbacks such as csdkOnDestroy may not run.
                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void csdkExitFinish(Activity activity) {
    }

    //显示浮标的时候调用
    @Override
    public void csdkShowFloatView(Activity activity) {
    }

    //关闭浮标
    @Override
    public void csdkCloseFloatView(Activity activity) {

    }

    @Override
    public void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "csdkOnActivityResult");
    }

    @Override
    public void csdkOnStart(Activity activity) {

    }

    @Override
    public void csdkOnResume(Activity activity) {
        Log.i(TAG, "csdkOnResume");
    }

    @Override
    public void csdkOnRestart(final Activity activity) {
        Log.i(TAG, "csdkOnRestart");
        // Unlike csdkInit, this path sends authSuccess without the 3000 ms delay, writes the flag
        // after notifying the host, and reports nothing on failure.
        if (isFirstLaunch(activity)) {
            Log.i(TAG, "csdkOnRestart init");

            TheeOptions options = (new TheeOptions.Builder(activity)).setGameId(gameId)
                    .setOrientation(0)
                    .compatNotch(true)
                    .build();
            TheeOperate.init(activity, options, new TheeListener() {
                public void onResult(boolean success, int code, String message) {
                    Log.i(TAG, "code=" + code + " message= " + message);
                    if (success) {
                        //初始化完成
                        callBackAll.authSuccess();
                        Log.i(TAG, "csdkInit authSuccess onResult");
                        setLaunched(activity);
                    }
                }
            });
        }
    }

    @Override
    public void csdkOnStop(Activity activity) {
        Log.i(TAG, "csdkOnStop");
    }

    @Override
    public void csdkOnNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "csdkOnNewIntent");
    }

    @Override
    public void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "csdkOnRequestPermissionsResult");
    }

    @Override
    public void csdkOnPause(Activity activity) {
        Log.i(TAG, "csdkOnPause");
    }

    @Override
    public void csdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void csdkOnDestroy(Activity activity) {
        Log.i(TAG, "csdkOnDestroy");
        // Releases the library when the activity is destroyed; csdkExit also calls destroy before
        // ending the process.
        TheeOperate.destroy(activity);
    }

    @Override
    public void csdkOnBackPressed(Activity activity) {
        Log.i(TAG, "csdkOnBackPressed");
    }

    @Override
    public JSONObject setChannelParams(JSONObject jsonObject) {
        // Adds no channel parameters and returns the same object it was given.
        return jsonObject;
    }

    @Override
    public void csdkAppOnCreate(Application context) {
        Log.e(TAG, context.getClass().getName());
        // Of the application-level hooks, this is the only one that calls into the library; the
        // others are empty.
        TheeOperate.onGameStart(context);
    }

    @Override
    public void csdkOnAppAttachBaseContext(Application context, Context baseContext) {
    }

    @Override
    public void csdkOnAppConfigurationChanged(Application context, Configuration config) {

    }

    @Override
    public String getWXAppId() {
        // No WeChat app id or key is supplied, so both getters return null.
        return null;
    }

    @Override
    public String getWXAppKey() {
        return null;
    }

    @Override
    public void authWechatResult(String code, String state, int type) {

    }

    @Override
    public void loginWechatResult(String code, String state, int type) {

    }

    @Override
    public void payResultFromWechat(int resultCode) {

    }

    @Override
    public void wechatShareResult(int errorCode) {

    }

    /**
     * 检测是否首次启动
     */
    private boolean isFirstLaunch(Context activity) {
        // Reads the flag from private preferences. It defaults to true, so a fresh install or
        // cleared app data counts as a first launch.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        boolean isFirstLaunch = sharedPreferences.getBoolean("isFirstLaunch", true);
        Log.i(TAG, "isFirstLaunch = " + isFirstLaunch);
        return isFirstLaunch;

    }

    private void setLaunched(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isFirstLaunch", false);
        // apply writes to disk in the background, but the in-memory preferences hold false at
        // once, so an isFirstLaunch call right after returns false.
        editor.apply();
    }
}
