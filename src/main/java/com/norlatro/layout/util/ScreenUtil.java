/*
 * Reads the screen size in pixels from the context's display metrics, and the navigation bar
 * height from the platform's dimension resource.
 */
package com.norlatro.layout.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 0 when the device has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
