/*
 * Reads the full display size in pixels through one helper that every getter calls, so each value
 * follows the current rotation; getUnitBase gives the shorter side.
 */
package com.app.core.base.sdk.ui.logo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The whole screen in pixels, system bars included.
 */
public class ScreenSize {

    /**
     * Fills a new DisplayMetrics from getRealMetrics on each call, so nothing is cached; the
     * context must provide the window service.
     */
    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getWidthPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeightPx(Context context) {
        return metrics(context).heightPixels;
    }

    /** The shorter side, which sizes drawn details the same in either orientation. */
    public static int getUnitBase(Context context) {
        DisplayMetrics metrics = metrics(context);
        // e.g. a 1080 by 2340 display gives 1080 whichever way the device is held.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
