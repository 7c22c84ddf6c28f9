/*
 * Builds a two-field form and posts it through DeepRequest, so the answer follows DeepRequest's 1
 * or 0 convention.
 */
package com.lanritra.basicprj.control;

import android.app.Activity;

import com.elvano.android.framework.http.RequestParams;
import com.lanritra.basicprj.callback.ActionCallBack;

/** Asks the deep server whether a login's token is valid: (1, data) or (0, the message). */
public class CheckLoginControl {
    /**
     * A relative path; DeepRequest puts the deep API base in front of it.
     */
    public static final String CHECK_LOGIN_URL = "Api/checkLogin";

    public CheckLoginControl(Activity activity) {
    }

    public void checkLogin(String pid, String token, ActionCallBack callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pid", pid);
        params.addBodyParameter("token", token);
        DeepRequest.post(CHECK_LOGIN_URL, params, callBack);
    }
}
