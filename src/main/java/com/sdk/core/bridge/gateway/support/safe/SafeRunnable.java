/*
 * Runnable that SafeRunner posts to the UI thread; running it executes the wrapped callback
 * through invokeSafely, which catches its throwables.
 */
package com.sdk.core.bridge.gateway.support.safe;

/**
 * 在目标线程上安全执行回调的包装
 */
class SafeRunnable implements Runnable {
    final Runnable callback;
    final ErrorHandler handler;

    SafeRunnable(Runnable callback, ErrorHandler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void run() {
        SafeRunner.invokeSafely(callback, handler);
    }
}
