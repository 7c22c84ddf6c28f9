/*
 * Checks the platform string resource that describes the built-in display cutout.
 */
package com.norlatro.layout.util.notch;

import android.content.Context;
import android.content.res.Resources;

/**
 * 刘海屏: the cutout that the device's framework configuration describes.
 */
public class ConfigNotchDetector {

    public static boolean isNotch(Context context) {
        int id = Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        // A missing resource (id 0) and an empty description both mean no cutout.
        return id != 0 && !Resources.getSystem().getString(id).isEmpty();
    }
}
