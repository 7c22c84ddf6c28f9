/*
 * Logs errors under the fixed tag CSDK; the utilities use it for caught exceptions.
 */
package com.lanritra.basicprj.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
