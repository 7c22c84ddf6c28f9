/*
 * Gives screen measurements for laying out around notches. The cutout check asks PieCutoutProvider
 * only on API 28 and later, and the status-bar height comes from the system dimen resource.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.os.Build;

import com.sdk.core.bridge.gateway.support.cutout.impl.PieCutoutProvider;

/** Notch ("fringe") screens: whether the window has a display cutout, and the status bar's height. */
public class FringeUtils {

    public static boolean hasNotchInScreen(Activity activity) {
        // The SDK_INT check runs first, so the provider is never created below API 28.
        return Build.VERSION.SDK_INT >= 28 && new PieCutoutProvider().hasCutout(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, which yields a height of 0.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
