/*
 * Wraps the platform DisplayCutout API. hasCutout reads the cutout from the decor view's root
 * insets, queryRects reports its bounding rects after a post, and applyShortEdges sets the
 * short-edges layout mode on the window.
 */
package com.sdk.core.bridge.gateway.support.cutout.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.sdk.core.bridge.gateway.support.cutout.CutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.RectsCallback;

/**
 * Android 9 and later: the platform's DisplayCutout API.
 */
@TargetApi(28)
public class PieCutoutProvider implements CutoutProvider {

    private static DisplayCutout getCutout(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // Before the window is attached there are no insets, so this returns null and hasCutout
        // answers false even on a notched screen.
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public boolean hasCutout(Activity activity) {
        return getCutout(activity) != null;
    }

    @Override
    public void queryRects(final Activity activity, final RectsCallback callback) {
        // The insets exist only once the window is attached, so the query waits for a layout pass.
        final View decorView = activity.getWindow().getDecorView();
        // The callback always runs later on the UI thread, never inside this call.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                DisplayCutout cutout = getCutout(activity);
                // A null list means no cutout, as with the other providers.
                callback.onRectsReady(cutout == null ? null : cutout.getBoundingRects());
            }
        });
    }

    @Override
    public void applyShortEdges(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // setAttributes is needed for the new mode to reach the window.
        activity.getWindow().setAttributes(lp);
    }
}
