/*
 * Compares the platform status bar height with 24dp converted to pixels.
 */
package com.norlatro.layout.util.notch;

import android.content.Context;

/**
 * 刘海屏: a status bar taller than the standard 24dp, which a cutout makes.
 */
public class StatusBarNotchDetector {

    public static boolean isNotch(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 3 the limit is 72px, so an 84px bar counts as a notch and a 72px bar
        // does not. Without the resource the answer is false.
        return id != 0 && context.getResources().getDimensionPixelSize(id) > 24 * density;
    }
}
