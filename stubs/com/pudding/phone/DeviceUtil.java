/*
 * Stand-in for the outside helper library com.pudding (its device id only): an id made once on this
 * device and kept, as the SDK's own bcore DeviceUtil makes it.
 */
package com.pudding.phone;

import android.content.Context;

public class DeviceUtil {
    public static String getDevID(Context context) {
        return com.elvano.bcore.utils.DeviceUtil.getDeviceIDNew(context);
    }
}
