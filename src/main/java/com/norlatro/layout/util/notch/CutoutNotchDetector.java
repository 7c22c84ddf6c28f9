/*
 * Asks PieCutoutProvider whether the window reports a cutout.
 */
package com.norlatro.layout.util.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sdk.core.bridge.gateway.support.cutout.impl.PieCutoutProvider;

/**
 * 刘海屏: the cutout that the window reports (Android 9 and later).
 */
public class CutoutNotchDetector {

    public static boolean isNotch(Context context) {
        // The checks short-circuit: the API level is tested before any API 28 call is reached, and
        // a non-Activity context answers false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context instanceof Activity
                && new PieCutoutProvider().hasCutout((Activity) context);
    }
}
