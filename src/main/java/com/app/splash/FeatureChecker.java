/*
 * Hands each kind of platform result to one of two external result handlers and reports whether
 * that handler accepted it. The single instance comes from getInstance through
 * FeatureCheckerHolder. Init, version, other-function and two-argument logout results go to
 * PlatformResultCallback. Order-id, three-argument logout, login, pay, exit and guest-upgrade
 * results go to ResultDispatcher. Guest and extra results are not forwarded and always report
 * false.
 */
package com.app.splash;

import com.sdk.bridge.PlatformResultCallback;
import com.sdk.bridge.ResultDispatcher;

/**
 * 回调结果检查器（单例模式）。
 */
public class FeatureChecker {

    FeatureChecker(){}

    /**
     *
     * 获取单例对象。
     */
    public static FeatureChecker getInstance(){
        return FeatureCheckerHolder.INSTANCE;
    }


    /**
     * Each forwarding check returns exactly the boolean that the handler gives back.
     */
    public boolean checkInitResult(String param, int code){
        if (PlatformResultCallback.getInstance().onInitResult(param,code)){
            return true;
        }
        return false;
    }

    public boolean checkGuestResult(String param, int code){
        return false;
    }

    public boolean checkVersionResult(String param, int resultCode, int code){
        if (PlatformResultCallback.getInstance().onCheckVersionResult(param,resultCode,code)){
            return true;
        }
        return false;
    }

    /**
     * Only orderId reaches the handler; param and code are not used.
     */
    public boolean checkOrderIdResult(String param, int code, String orderId){
        if (ResultDispatcher.getInstance().onOrderIdResult(orderId)){
            return true;
        }
        return false;
    }

    public boolean checkOtherFunctionResult(String param, String otherFuncName, int code){
        if (PlatformResultCallback.getInstance().onOtherFunctionResult(param, otherFuncName, code)){
            return true;
        }

        return false;
    }

    public boolean checkExtraResult(String param, int code){
        return false;
    }


    public boolean checkLogoutResult(String param, int code){
        if (PlatformResultCallback.getInstance().onLogoutResult(param,code)){
            return true;
        }

        return false;
    }


    //退出账户回调处理
    public boolean checkLogoutResult(String param, int code, int logoutCode){
        // Unlike the two-argument overload, this one goes to ResultDispatcher and carries the
        // extra logoutCode.
        if (ResultDispatcher.getInstance().onLogoutResult(param,code,logoutCode)){
            return true;
        }

        return false;
    }


    public boolean checkLoginResult(String param, int code) {
        if (ResultDispatcher.getInstance().onLoginResult(param, code)) {
            return true;
        }

        return false;
    }

    public boolean checkPayResult(String param, int code){
        if (ResultDispatcher.getInstance().onPayResult(param, code)){
            return true;
        }

        return false;
    }

    public boolean checkExitResult(String param, int code){
        if (ResultDispatcher.getInstance().onExitResult(param, code)){
            return true;
        }

        return false;
    }

    public boolean checkUpGradeGuestResult(String param, int code){
        if (ResultDispatcher.getInstance().onUpGradeGuestResult(param, code)){
            return true;
        }

        return false;
    }


}
