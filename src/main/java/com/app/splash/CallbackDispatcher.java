/*
 * Holds one registered listener per kind of platform event and forwards incoming results to it. A
 * single instance comes from getInstance, backed by DispatcherHolder. The constructor builds a
 * FrameworkCallbackAdapter around this instance; that adapter parses raw module, function and json
 * results and calls the matching on* method here. Callers register listeners with the set* methods
 * before results arrive, and an event whose listener is still null is dropped. Each on* method
 * returns true whether or not a listener was set, and some of them rewrite the result code before
 * passing it on.
 */
package com.app.splash;

import com.sdk.bridge2.SDKListener;
import com.app.splash.listener.IntStringIntListener;
import com.app.splash.listener.IntStringListener;
import com.app.splash.listener.ShowLogoListener;
import com.app.splash.listener.SplashExtListener;
import com.app.splash.listener.StringIntIntListener;
import com.app.splash.listener.StringIntListener;
import com.app.splash.listener.StringIntStringListener;
import com.app.splash.listener.TripleStringListener;
import com.app.splash.listener.UpgradeGuestListener;
import com.elvano.bcore.base.BCoreLog;

/**
 * 桥接工具
 */
public class CallbackDispatcher {
    private IntStringIntListener platformInitCallBack;
    private ShowLogoListener showLogoCallBack;
    private StringIntIntListener logoutCallBack;
    private StringIntListener loginCallBack;
    private IntStringListener payCallBack;
    private SplashExtListener exitCallBack;
    private UpgradeGuestListener upGradeGuestCallBack;
    private StringIntStringListener otherFunctionCallBack;
    private TripleStringListener extendCallBack;
    /**
     * Created once in the constructor and handed out by getFrameworkCallBack; it keeps a reference
     * back to this dispatcher, so results it receives land in the listeners stored here.
     */
    private SDKListener frameworkCallBack;

    CallbackDispatcher() {
        frameworkCallBack = new FrameworkCallbackAdapter(this);
    }

    /**
     * 获取单例对象。
     */
    public final static CallbackDispatcher getInstance(){
        // DispatcherHolder's static field is initialized when that class is first loaded, so every
        // call returns the same instance.
        return DispatcherHolder.INSTANCE;
    }

    /**
     * 设置退出回调处理
     * @param exitCallBack
     */
    public void setExitCallBack(SplashExtListener exitCallBack) {
        BCoreLog.d("setExitCallBack");
        // Overwrites any earlier listener; passing null stops exit events from being delivered.
        // The other setters below behave the same way for their own events.
        this.exitCallBack = exitCallBack;
    }

    /**
     * 设置扩展接口回调处理
     * @param extendCallBack
     */
    public void setExtendCallBack(TripleStringListener extendCallBack) {
        BCoreLog.d("setExtendCallBack");
        this.extendCallBack = extendCallBack;
    }

    /**
     * 设置 login 回调处理
     * @param loginCallBack
     */
    public void setLoginCallBack(StringIntListener loginCallBack) {
        BCoreLog.d("setLoginCallBack");
        this.loginCallBack = loginCallBack;
    }

    /**
     * 设置 logout 回调处理
     * @param logoutCallBack
     */
    public void setLogoutCallBack(StringIntIntListener logoutCallBack) {
        BCoreLog.d("setLogoutCallBack");
        this.logoutCallBack = logoutCallBack;
    }

    /**
     * 设置其他接口的回调处理
     * @param otherFunctionCallBack
     */
    public void setOtherFunctionCallBack(StringIntStringListener otherFunctionCallBack) {
        BCoreLog.d("setOtherFunctionCallBack");
        this.otherFunctionCallBack = otherFunctionCallBack;
    }

    /**
     * 设置 pay 回调处理
     * @param payCallBack
     */
    public void setPayCallBack(IntStringListener payCallBack) {
        BCoreLog.d("setPayCallBack");
        this.payCallBack = payCallBack;
    }

    /**
     * 设置 init 回调处理
     * @param platformInitCallBack
     */
    public void setPlatformInitCallBack(IntStringIntListener platformInitCallBack) {
        BCoreLog.d("setPlatformInitCallBack");
        this.platformInitCallBack = platformInitCallBack;
    }

    /**
     *  设置 showLogo 回调处理
     * @param showLogoCallBack
     */
    public void setShowLogoCallBack(ShowLogoListener showLogoCallBack) {
        BCoreLog.d("setShowLogoCallBack");
        this.showLogoCallBack = showLogoCallBack;
    }

    /**
     * 设置游客升级回调处理
     * @param upGradeGuestCallBack
     */
    public void setUpGradeGuestCallBack(UpgradeGuestListener upGradeGuestCallBack) {
        BCoreLog.d("setUpGradeGuestCallBack");
        this.upGradeGuestCallBack = upGradeGuestCallBack;
    }

    /**
     * Every init result goes to handleIntStringEvent with the code first. A code of 1 also
     * triggers handleIntStringIntEvent with the extra value 102, so the listener gets two calls
     * for one success. Example: retCode 1 gives (1, json) then (1, json, 102); retCode -1 gives
     * only (-1, json).
     */
    public boolean onPlatformInit(String jsonStr,int retCode){
        if (platformInitCallBack!=null){
            platformInitCallBack.handleIntStringEvent(retCode,jsonStr);
            if (1 == retCode){
                platformInitCallBack.handleIntStringIntEvent(retCode,jsonStr, 102);
            }
        }
        return true;
    }

    /**
     * The third argument sent to the listener is the fixed value 110, not defCode.
     */
    public boolean onLogout(String jsonStr,int retCode,int defCode){
        if (logoutCallBack!=null){
            logoutCallBack.handleStringIntInt(jsonStr,retCode, 110);
        }
        return true;
    }

    /**
     * Reorders the arguments to (name, code, json) for the listener.
     */
    public boolean onOtherFunction(String otherFuncName,String jsonStr,int retCode){
        if (otherFunctionCallBack!=null){
            otherFunctionCallBack.handleStringIntString(otherFuncName,retCode,jsonStr);
        }
        return true;
    }

    /**
     * Receives results from modules other than platform, and from unknown platform functions,
     * forwarded from FrameworkCallbackAdapter without change.
     */
    public boolean onExtend(String funcName,String funcValue,String jsonStr){
        if (extendCallBack!=null){
            extendCallBack.handleTriple(funcName,funcValue,jsonStr);
        }
        return true;
    }

    public SDKListener getFrameworkCallBack(){
        return frameworkCallBack;
    }

    public boolean onLogin(String jsonStr,int retCode){
        if (loginCallBack!=null){
            loginCallBack.handleStringInt(jsonStr,retCode);
        }
        return true;
    }

    /**
     * The listener's argument order puts the code first.
     */
    public boolean onPay(String jsonStr,int retCode){
        if (payCallBack!=null){
            payCallBack.handleIntString(retCode,jsonStr);
        }
        return true;
    }

    /**
     * Maps the code before delivery: 1 becomes 103, 105 passes unchanged, and any other value
     * becomes -141. Example: retCode 0 reaches the listener as -141, and retCode 105 stays 105.
     */
    public boolean onExit(String jsonStr,int retCode){
        if(exitCallBack!=null){
            if(1==retCode){
                exitCallBack.handleStringInt(jsonStr,103);
            }else {
                if(105==retCode){
                    exitCallBack.handleStringInt(jsonStr,retCode);
                }else {
                    exitCallBack.handleStringInt(jsonStr, -141);
                }
            }
        }
        return true;
    }

    /**
     * LogoHideTask also calls this on the UI thread, with code 1, when the splash hold time ends.
     */
    public boolean onShowLogo(String jsonStr,int retCode){
        if(showLogoCallBack!=null){
            showLogoCallBack.handleStringInt(jsonStr,retCode);
        }
        return true;
    }

    /**
     * Shares payCallBack with onPay but calls its three-argument method, passing jsonStr as both
     * string arguments.
     */
    public boolean onPayOrderId(String jsonStr,int retCode){
        if(payCallBack!=null){
            payCallBack.handleIntStringString(retCode,jsonStr,jsonStr);
        }
        return true;
    }

    public boolean onUpgradeGuest(String jsonStr,int retCode){
        if (upGradeGuestCallBack!=null){
            upGradeGuestCallBack.handleStringInt(jsonStr,retCode);
        }
        return true;
    }

}
