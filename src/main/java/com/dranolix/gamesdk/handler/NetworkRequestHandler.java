package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.api.OUniException;
import com.dranolix.gamesdk.model.bean.ResultWrapper;
import com.dranolix.gamesdk.utils.JSONHelper;
import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest.HttpMethod;

/**
 * The OUni layer's requests: what a RequestTask's doInBackground sends, answered as a
 * ResultWrapper.
 */
public class NetworkRequestHandler {
    private static final int TIMEOUT_MS = 15000;
    private static NetworkRequestHandler sInstance;
    private HttpUtils http;

    public static NetworkRequestHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkRequestHandler();
        }
        return sInstance;
    }

    public void init() {
        http = new HttpUtils(TIMEOUT_MS);
    }

    /** Blocks until the answer; no answer, an HTTP error or text that is not JSON throws. */
    public ResultWrapper post(String url, RequestParams params) throws OUniException {
        try {
            return JSONHelper.parseObject(http.sendSync(HttpMethod.POST, url, params, String.class), ResultWrapper.class);
        } catch (Exception e) {
            throw new OUniException(url + ": " + e.getMessage());
        }
    }
}
