/*
 * Callback interface reporting completion with an integer code and a message.
 */
package com.sdk.core.bridge.gateway.callback;

public interface FinishCallback {
    void onFinish(int code, String message);
}
