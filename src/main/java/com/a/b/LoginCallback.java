/*
 * Handles the outcome of c.login. Cancel and failure report -10105 and -10104 through
 * ResultDispatcher. Success reports nothing here; it builds a pid/access_token JSON from the
 * stored partner id and the returned token, then passes it with the user name to
 * PluginTools.loginVerify.
 */
package com.a.b;

import com.sdk.bridge.ResultDispatcher;
import com.dranolix.gamesdk.callback.OUniLoginCallBack;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.su.platform.utils.PluginTools;

import org.json.JSONObject;

class LoginCallback implements OUniLoginCallBack {
    final c sdk;

    LoginCallback(c sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onLoginCanceled() {
        BCoreLog.d("onLoginCanceled ==");
        ResultDispatcher.getInstance().onLoginResult("登陆取消", -10105);
    }

    @Override
    public void onLoginFailed() {
        BCoreLog.d("onLoginFailure ==");
        ResultDispatcher.getInstance().onLoginResult("登陆失败", -10104);
    }

    @Override
    public void onLoginSuccess(OUniUserInfo userinfo) {
        BCoreLog.d("onLoginSuccess ==");
        // A null partnerId or token becomes an empty string in the JSON, e.g.
        // {"pid":"","access_token":"t1"}.
        JSONObject j = RequestJson.buildAuthJson(sdk.partnerId, userinfo.getToken());
        PluginTools.loginVerify(userinfo.getUserName(), j);
    }
}
