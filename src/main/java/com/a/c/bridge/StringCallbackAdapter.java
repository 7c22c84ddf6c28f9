/*
 * Adapts a StringCallback to the SDK's FinishCallback, forwarding code and message unchanged; a
 * null callback makes it a no-op.
 */
package com.a.c.bridge;

import com.sdk.core.bridge.gateway.callback.FinishCallback;

class StringCallbackAdapter implements FinishCallback {
    final StringCallback callback;

    StringCallbackAdapter(StringCallback stringCallback){
        callback = stringCallback;
    }
    @Override
    public void onFinish(int i, String s) {
        if (callback != null) {
            callback.callBack(i, s);
        }
    }
}
