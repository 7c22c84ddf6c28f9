/*
 * Exposes the ad feature as the module "advert" and forwards lifecycle events and ad requests to
 * the AdRealizeHandler singleton. Starting the handler is gated. When BCoreUrls reports a foreign
 * setup, init starts it at once. Otherwise it starts only once init has run and a "checkPAStatus"
 * callback has reported code 1. initAndCheckPA is the shared gate called from both places, so the
 * two events may arrive in either order. callFunction reaches handler methods by name through
 * ClassUtils.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

import org.json.JSONObject;

public class AdRealizeModule extends BCoreModule {
    /**
     * Activity and listener are kept from init so the handler can still be started later, from the
     * consent callback.
     */
    private Activity mActivity;
    private OnModuleListener mListener;
    /**
     * Both flags must be true for initAndCheckPA to start the handler. isInit is set by init, and
     * isCheckPA is set by the checkPAStatus callback.
     */
    private boolean isInit = false;
    private boolean isCheckPA = false;

    private AdRealizeModule() {
    }

    /**
     * 实例的内部实现
     *
     */
    private static class InstanceImpl {
        private static final AdRealizeModule mInstance = new AdRealizeModule();
    }

    /**
     * 单例
     */
    public static AdRealizeModule getInstance() {
        return InstanceImpl.mInstance;
    }

    // ------------------
    @Override
    public String getModuleName() {
        return "advert";
    }

    @Override
    public String getModuleVersion() {
        return "1.1.0";
    }

    @Override
    public void attachBaseContext(Application application, Context baseContext, String config) {
        BCoreLog.d("attachBaseContext");
        AdRealizeHandler.getInstance().attachBaseContext(application, baseContext, config);
    }

    public void showAdRealize(Map<String, Object> param) {
        BCoreLog.d("showAdRealize");
        AdRealizeHandler.getInstance().showAdRealize(param);
    }

    public void preLoadAd(Map<String, Object> param) {
        BCoreLog.d("preLoadAd");
        AdRealizeHandler.getInstance().preLoadAd(param);

    }

    @Override
    public void appOnCreate(Context context) {
        BCoreLog.d("appOnCreate");
        AdRealizeHandler.getInstance().appOnCreate(context);
    }

    @Override
    public void init(Activity activity, Map<String, String> paramMap, OnModuleListener listener) {
        super.init(activity, paramMap, listener);
        mActivity = activity;
        mListener = listener;
        isInit = true;
        // isForeign() runs BCoreUrls.init, which reads the config file if it has not been loaded
        // yet.
        boolean isForeign = BCoreUrls.getInstance().isForeign(); //是否是海外
        BCoreLog.d("init-isForeign:"+isForeign);
         if (isForeign) {   //海外就直接初始化了
            // The foreign path ignores isCheckPA and starts the handler without waiting for
            // consent.
            AdRealizeHandler.getInstance().init(mActivity, mListener);
        } else {     //国内先检查 权限隐私
            // If consent arrived earlier this starts the handler now; otherwise it only logs and
            // waits for the callback.
            initAndCheckPA();
        }
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> param) {
        BCoreLog.d("AdRealizeModule+callFunction：" + funcName);
        // The return value is whatever ClassUtils.invoke yields for the handler method named by
        // funcName, looked up under "ad_realize".
        return ClassUtils.invoke(AdRealizeHandler.getInstance(), "ad_realize", funcName, param);
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdRealizeHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdRealizeHandler.getInstance().onStop();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdRealizeHandler.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("onActivityResult");
        AdRealizeHandler.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdRealizeHandler.getInstance().onPause();
    }

    /**
     *
     * @param funcName
     * @param result  含 code 字段的 JSON，code 为 1 表示同意隐私合规
     */
    @Override
    public void onModuleCallback(String funcName, String result) {
        super.onModuleCallback(funcName, result);
        BCoreLog.d("DeviceInfo onModuleCallback funcName:" + funcName + ",result:" + result);
        if (funcName.equals("checkPAStatus")) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // For example, {"code":1} sets isCheckPA and starts the handler if init already
                // ran. Malformed JSON or a missing code is caught and logged, and the flags are
                // left unchanged.
                int code = jsonObject.getInt("code");
                if(code == 1){
                    isCheckPA = true;
                    initAndCheckPA();
                }else{
                    // Clearing the flag does not undo a handler that has already been started.
                    isCheckPA = false;
                    BCoreLog.d("DeviceInfo onModuleCallback 不同意隐私合规。");
                }
            } catch (Exception e) {
                BCoreLog.d("DeviceInfo onModuleCallback 隐私合规报错了");
            }
        }
    }

    private void initAndCheckPA(){
        BCoreLog.d("initAndCheckPA");
        // Nothing here records that the handler has already started, so each code-1 callback after
        // init calls handler init again.
        if(isInit && isCheckPA) {
            if (mListener != null && mActivity != null) {
                AdRealizeHandler.getInstance().init(mActivity, mListener);
            } else {
                BCoreLog.d("mListener is null || mActivity is null");
            }
        }else{
            BCoreLog.d("isInit:"+isInit +", isCheckPA:"+isCheckPA);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        BCoreLog.d("onNewIntent");
        AdRealizeHandler.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("onDestroy");
        AdRealizeHandler.getInstance().onDestroy();
    }

}
