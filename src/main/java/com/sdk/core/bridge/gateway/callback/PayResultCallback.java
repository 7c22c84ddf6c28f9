/*
 * Callback interface reporting a payment result: code, message code and message.
 */
package com.sdk.core.bridge.gateway.callback;

public interface PayResultCallback {
    void onResult(int code, String messageCode, String message);
}
