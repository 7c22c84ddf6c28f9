/*
 * Reports whether the device has a network connection by asking DeviceUtil.
 */
package com.norlatro.layout.util;

import android.content.Context;

import com.elvano.bcore.utils.DeviceUtil;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isNetworkConnected(context);
    }
}
