/*
 * Receives the result of the OUni authorization that AuthStarter starts and reports it as the init
 * result through ResultDispatcher. Failure reports -10014. Success first registers the logout
 * callback, stores isRead as true and calls checkPAStatus with null, then reports code 1.
 */
package com.a.b;

import com.sdk.bridge.PlatformHandler;
import com.app.splash.util.SharedPrefs;
import com.sdk.bridge.ResultDispatcher;
import com.dranolix.gamesdk.callback.OUniAuthCallBack;
import com.elvano.bcore.base.BCoreLog;

class AuthCallback implements OUniAuthCallBack {
    final AuthStarter starter;

    AuthCallback(AuthStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onAuthFailed() {
        BCoreLog.d("onAuthFailed");
        ResultDispatcher.getInstance().onInitResult("初始化失败", -10014);
    }

    @Override
    public void onAuthSuccess() {
        starter.sdk.registerLogoutCallback();
        BCoreLog.d("onAuthSuccess");
        SharedPrefs.putBoolean(starter.sdk.activity, "isRead", true);
        PlatformHandler.getInstance().checkPAStatus(null);
        ResultDispatcher.getInstance().onInitResult("初始化成功", 1);
    }
}
