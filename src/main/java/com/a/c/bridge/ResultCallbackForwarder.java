/*
 * Wraps a ResultCallback as a PayResultCallback, relaying each result's code, message and JSON in
 * the same order.
 */
package com.a.c.bridge;

import com.sdk.core.bridge.gateway.callback.PayResultCallback;

class ResultCallbackForwarder implements PayResultCallback{
    final ResultCallback callback;

    ResultCallbackForwarder(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onResult(int i, String msg, String json) {
        // With a null callback, the result is ignored.
        if (callback != null) {
            callback.callBack(i,msg,json);
        }

    }
}
