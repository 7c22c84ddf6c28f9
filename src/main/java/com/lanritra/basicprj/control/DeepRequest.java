/*
 * Every deep-server call in this code goes through post. For each request it builds a fresh
 * HttpUtils with a 15-second timeout and maps the JSON answer onto ActionCallBack's 1 or 0
 * convention. It returns the handler so the caller can cancel.
 */
package com.lanritra.basicprj.control;

import com.dranolix.gamesdk.constants.OUniConstants;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;
import com.elvano.android.framework.json.JSONObject;
import com.lanritra.basicprj.callback.ActionCallBack;

/**
 * Posts a form to the channel's deep server (OUniConstants.getDeepApi()). An answer with state
 * "0" gives (1, its data object); any other answer gives (0, its errcMsg), and no answer a
 * network message. The callback runs on the main thread.
 */
public class DeepRequest {
    /**
     * 15000 ms, which is 15 seconds, given to each new HttpUtils.
     */
    private static final int TIMEOUT_MS = 15000;

    public static HttpHandler<JSONObject> post(String path, RequestParams params, final ActionCallBack callBack) {
        return new HttpUtils(TIMEOUT_MS).send(HttpMethod.POST, OUniConstants.getDeepApi() + path, params,
                new RequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject answer) {
                        // A null answer, or any state other than the string "0", counts as
                        // failure; for example, state "1" with errcMsg "expired" gives (0,
                        // "expired").
                        if (answer != null && "0".equals(answer.getString("state"))) {
                            JSONObject data = answer.getJSONObject("data");
                            // A missing data object becomes an empty JSONObject, so success never
                            // hands null to callers that cast obj.
                            callBack.onActionResult(1, data == null ? new JSONObject() : data);
                        } else {
                            callBack.onActionResult(0, answer == null ? "服务器数据异常" : answer.getString("errcMsg"));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The framework's error and message are dropped; callers only ever see
                        // this fixed network text.
                        callBack.onActionResult(0, "网络异常，请稍后重试");
                    }
                });
    }
}
