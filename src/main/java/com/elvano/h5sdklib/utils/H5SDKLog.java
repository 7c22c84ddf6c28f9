/*
 * Writes every message at debug level under the single tag "h5sdk".
 */
package com.elvano.h5sdklib.utils;

import android.util.Log;

/** The H5 part's debug log. */
public class H5SDKLog {

    public static void d(String msg) {
        Log.d("h5sdk", msg);
    }
}
