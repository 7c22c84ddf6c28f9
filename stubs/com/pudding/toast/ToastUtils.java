/*
 * Stand-in for the outside helper library com.pudding (its toast only): shows a short toast on
 * the main thread, with the running application as its context.
 */
package com.pudding.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void show(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The library takes no context: it asks the framework for the running application. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
