/*
 * Shows the message as a short toast; Toast needs the caller to be on a thread with a Looper.
 */
package com.dranolix.gamesdk.utils;

import android.content.Context;
import android.widget.Toast;

public class OUniToastUtil {

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
