/*
 * Runs a callback with every throwable caught and logged, either inline or posted to the UI thread
 * of PlatformModule's activity. The overloads fill in defaults, the UI thread and a
 * LoggingErrorHandler, and all lead to the five-argument runGuarded. That method skips the call
 * when both implementation objects are null.
 */
package com.sdk.core.bridge.gateway.support.safe;

import android.util.Log;

import com.sdk.bridge.PlatformModule;
import com.elvano.bcore.base.BCoreLog;

/**
 * 安全运行器：捕获回调执行中的异常并记录日志。
 */
public class SafeRunner {

    /**
     * 便捷重载，在UI线程执行并使用默认处理器
     */
    public static void runGuarded(Object platformImpl, Object callbacksImpl, Runnable runnable) {
        runGuarded(platformImpl, callbacksImpl, runnable, true);
    }

    public static void runGuarded(Object platformImpl, Object callbacksImpl, Runnable runnable, ErrorHandler errorHandler) {
        runGuarded(platformImpl, callbacksImpl, runnable, errorHandler, true);
    }

    /**
     * 安全执行
     * @param toUI 是否切换到UI线程执行
     */
    public static void runGuarded(Object platformImpl, Object callbacksImpl, Runnable runnable, ErrorHandler errorHandler, boolean toUI) {
        // Only both objects being null skips the call; either one being non-null is enough to run
        // it.
        if(callbacksImpl == null && platformImpl == null) {
            BCoreLog.w("call loginmodule=null  can not do this interface");
            return;
        }
        if(toUI) {
            // Posting returns at once; the callback and any error handling happen later on the UI
            // thread, so the caller does not see the outcome.
            PlatformModule.getInstance().getActivity().runOnUiThread(new SafeRunnable(runnable, errorHandler));
        } else {
            invokeSafely(runnable, errorHandler);
        }
    }

    public static void runGuarded(Object platformImpl, Object callbacksImpl, Runnable runnable, boolean toUI) {
        runGuarded(platformImpl, callbacksImpl, runnable, new LoggingErrorHandler(), toUI);
    }

    /**
     * 安全执行
     */
    static void invokeSafely(Runnable runnable, ErrorHandler errorHandler) {
        // Only an Exception reaches errorHandler; AbstractMethodError and other Errors are logged
        // and swallowed without it, and nothing is rethrown.
        try {
            runnable.run();
        } catch (Exception ex) {
            errorHandler.onError(ex);
            BCoreLog.w("impl Exception");
            BCoreLog.v(Log.getStackTraceString(ex));
        } catch (AbstractMethodError ame) {
            BCoreLog.d("AbstractMethodError");
            BCoreLog.v(Log.getStackTraceString(ame));
        } catch (Throwable t) {
            BCoreLog.d("Throwable");
            BCoreLog.v(Log.getStackTraceString(t));
        }
    }
}
