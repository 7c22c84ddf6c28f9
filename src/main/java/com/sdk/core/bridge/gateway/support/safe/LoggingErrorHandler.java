/*
 * Default ErrorHandler for SafeRunner: logs one debug line; SafeRunner logs the stack trace.
 */
package com.sdk.core.bridge.gateway.support.safe;

import com.elvano.bcore.base.BCoreLog;

/**
 * 异常处理器默认实现：仅记录日志
 */
class LoggingErrorHandler implements ErrorHandler {
    @Override
    public void onError(Exception ex) {
        BCoreLog.d("impl class failed:");
    }
}
