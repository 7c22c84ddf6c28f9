/*
 * The contract for the channel class that MainSDK creates by reflection, so an implementation
 * needs a public no-argument constructor. The methods fall into three groups: action calls, which
 * MainSDK makes with a null ActionCallBack and whose results come back through CallBackAll
 * instead; Activity and Application lifecycle forwards; and WeChat hooks that entry activities
 * reach through MainSDK.
 */
package com.lanritra.basicprj.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.bean.RoleInfoBean;
import com.lanritra.basicprj.bean.response.DeepCreateResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.CallBackAll;

import org.json.JSONObject;

/**
 * A channel adapter, driven by MainSDK: it reports init, login, logout and pay through the
 * CallBackAll that csdkInit gets.
 */
public abstract class CsdkViewInf {
    /**
     * MainSDK.init calls this after reading the config; the adapter has to keep the CallBackAll,
     * because every later result is reported through it.
     */
    public abstract void csdkInit(Activity activity, CallBackAll callBackAll);

    /**
     * A successful login has to end in loginSuccess with a CsdkLoginBean carrying the open id and
     * token, which MainSDK passes on to the deep login.
     */
    public abstract void csdkLogin(Activity activity, ActionCallBack actionCallBack);

    public abstract void csdkSwitchAccount(Activity activity, ActionCallBack actionCallBack);

    public abstract void csdkLogout(Activity activity, ActionCallBack actionCallBack);

    public abstract void csdkUpRoleMsg(Activity activity, RoleInfoBean roleInfoBean, ActionCallBack actionCallBack);

    /**
     * Called only after the deep server has created the order; the response carries its orderid,
     * and the outcome goes to paySuccess or payFail.
     */
    public abstract void csdkPay(Activity activity, PayOrderInfoBean payOrderInfoBean, DeepCreateResponse deepCreateResponse, ActionCallBack actionCallBack);

    public abstract void csdkExit(Activity activity, ActionCallBack actionCallBack);

    public abstract void csdkExitFinish(Activity activity);

    public abstract void csdkShowFloatView(Activity activity);

    public abstract void csdkCloseFloatView(Activity activity);

    public abstract void csdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void csdkOnStart(Activity activity);

    public abstract void csdkOnResume(Activity activity);

    public abstract void csdkOnRestart(Activity activity);

    public abstract void csdkOnStop(Activity activity);

    public abstract void csdkOnNewIntent(Activity activity, Intent intent);

    public abstract void csdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void csdkOnPause(Activity activity);

    public abstract void csdkOnConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void csdkOnDestroy(Activity activity);

    public abstract void csdkOnBackPressed(Activity activity);

    /**
     * Takes and returns an org.json JSONObject, unlike the elvano JSONObject used by the deep
     * requests.
     */
    public abstract JSONObject setChannelParams(JSONObject jsonObject);

    public abstract void csdkAppOnCreate(Application context);

    public abstract void csdkOnAppAttachBaseContext(Application context, Context baseContext);

    public abstract void csdkOnAppConfigurationChanged(Application context, Configuration config);

    /**
     * MainSDK.getWXAppId returns this value to the WeChat entry activities.
     */
    public abstract String getWXAppId();

    public abstract String getWXAppKey();

    public abstract void authWechatResult(String code, String state, int type);

    public abstract void loginWechatResult(String code, String state, int type);

    public abstract void payResultFromWechat(int resultCode);

    public abstract void wechatShareResult(int errorCode);
}
