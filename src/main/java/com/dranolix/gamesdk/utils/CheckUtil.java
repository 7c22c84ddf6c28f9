/*
 * A thin static wrapper that passes the connectivity check on to DeviceUtil with the given
 * context.
 */
package com.dranolix.gamesdk.utils;

import android.content.Context;

import com.elvano.bcore.utils.DeviceUtil;

public class CheckUtil {

    /** Whether the device has a connected network. */
    public static boolean checkNetworkConnection(Context context) {
        return DeviceUtil.isNetworkConnected(context);
    }
}
