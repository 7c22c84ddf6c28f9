/*
 * Receives exceptions caught by SafeRunner.invokeSafely so that callers decide how to react.
 */
package com.sdk.core.bridge.gateway.support.safe;

/**
 * 异常处理器回调：根据回调具体处理业务
 */
public interface ErrorHandler {
    void onError(Exception ex);
}
