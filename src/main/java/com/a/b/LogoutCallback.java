/*
 * Registered by c.registerLogoutCallback after a successful auth, it turns OUni logout events into
 * logout results. Failure sends -10304 with 110, success sends 1 with 109, and an account switch
 * sends 1 with 110.
 */
package com.a.b;

import com.sdk.bridge.ResultDispatcher;
import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.elvano.bcore.base.BCoreLog;

class LogoutCallback implements OUniLogoutCallBack {
    final c sdk;

    LogoutCallback(c sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onLogoutFail() {
        BCoreLog.d("onLogoutFail");
        ResultDispatcher.getInstance().onLogoutResult("注销失败", -10304, 110);
    }

    @Override
    public void onLogoutSuccess() {
        BCoreLog.d("onLogoutSuccess");
        ResultDispatcher.getInstance().onLogoutResult("注销成功", 1, 109);
    }

    @Override
    public void onSwitch() {
        BCoreLog.d("onSwitch");
        ResultDispatcher.getInstance().onLogoutResult("切换账号成功", 1, 110);
    }
}
