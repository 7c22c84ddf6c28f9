/*
 * Adapts a game's ResultCallback to the SDK's PayResultCallback, passing code, message and JSON
 * through unchanged.
 */
package com.a.c.bridge;

import com.sdk.core.bridge.gateway.callback.PayResultCallback;

/**
 * <p>Description: 结果回调</p>
 */
class ResultCallbackAdapter implements PayResultCallback{
    final ResultCallback callback;
    ResultCallbackAdapter(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onResult(int i, String msg, String json) {
        // A null callback drops the result silently.
        if (callback != null) {
            callback.callBack(i,msg,json);
        }

    }
}
