/*
 * Relays FinishCallback completions to a game's StringCallback with the same code and message.
 */
package com.a.c.bridge;

import com.sdk.core.bridge.gateway.callback.FinishCallback;

/**
 * <p>Description: 字符串回调</p>
 */

class StringCallbackForwarder implements FinishCallback {
    final StringCallback callback;
    StringCallbackForwarder(StringCallback stringCallback) {
        callback = stringCallback;
    }

    @Override
    public void onFinish( int i, String s) {
        // Without a callback, the completion is discarded.
        if (callback != null) {
            callback.callBack(i, s);
        }
    }
}
