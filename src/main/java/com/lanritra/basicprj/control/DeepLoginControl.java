/*
 * Sends the five login fields as a form through DeepRequest and keeps the returned handler so that
 * cancel can stop it. On success it first replaces the stored notice, then turns the data object
 * into a LoginResponse before answering. A failure passes through unchanged, carrying
 * DeepRequest's message.
 */
package com.lanritra.basicprj.control;

import android.app.Activity;

import com.dranolix.gamesdk.constants.OUniConstants;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.json.JSONObject;
import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.bean.response.LoginResponse;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.common.UserHelper;

/**
 * Logs the channel's user in to the deep server. Answers (1, LoginResponse) or (0, the message);
 * the notice that comes with a login is kept in UserHelper.
 */
public class DeepLoginControl {
    /**
     * Holds the latest login's handler; a second login overwrites it, so cancel reaches only the
     * newest request.
     */
    private HttpHandler<JSONObject> request;

    public DeepLoginControl(Activity activity) {
    }

    /** Drops the answer of a login still under way. */
    public void cancel() {
        if (request != null) request.cancel();
    }

    public void login(String openid, String token, String logintime, String devid, String sign, final ActionCallBack callBack) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("token", token);
        params.addBodyParameter("logintime", logintime);
        params.addBodyParameter("devid", devid);
        params.addBodyParameter("sign", sign);
        request = DeepRequest.post(OUniConstants.DEEP_LOGIN_URL, params, new ActionCallBack() {
            @Override
            public void onActionResult(int result, Object obj) {
                if (result != 1) {
                    callBack.onActionResult(result, obj);
                    return;
                }
                // On success DeepRequest always passes a JSONObject, an empty one when the server
                // sent no data, so this cast holds.
                JSONObject data = (JSONObject) obj;
                JSONObject notice = data.getJSONObject("notice");
                // The notice is stored before the callback runs, so the receiver can already read
                // it; a login without a notice clears an older one.
                UserHelper.setNoticeBean(notice == null ? null
                        : new NoticeBean(notice.getIntValue("showWhere"), notice.getString("title"), notice.getString("content")));
                callBack.onActionResult(1, new LoginResponse(data.getString("token"), data.getString("username"), data.getString("h5SpeedConfig")));
            }
        });
    }
}
