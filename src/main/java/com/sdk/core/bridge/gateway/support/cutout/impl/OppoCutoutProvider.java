/*
 * Detects the notch through a vendor package-manager feature and reads its rect from a hidden
 * system property through reflection; applyShortEdges does nothing.
 */
package com.sdk.core.bridge.gateway.support.cutout.impl;

import android.app.Activity;
import android.graphics.Rect;

import com.sdk.core.bridge.gateway.support.cutout.CutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.RectsCallback;

import java.util.Collections;

/**
 * OPPO ROMs on Android 8: the notch is a system feature, its place a system property
 * ("left,top:right,bottom"); these ROMs lay apps out into the notch themselves.
 */
public class OppoCutoutProvider implements CutoutProvider {

    @Override
    public boolean hasCutout(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public void queryRects(Activity activity, RectsCallback callback) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            String value = (String) props.getMethod("get", String.class).invoke(null, "ro.oppo.screen.heteromorphism");
            // Splitting on both commas and colons yields left, top, right and bottom in order.
            // Example: "0,0:200,80" becomes the rect 0,0 to 200,80.
            String[] corners = value.split("[,:]");
            callback.onRectsReady(Collections.singletonList(new Rect(Integer.parseInt(corners[0]),
                    Integer.parseInt(corners[1]), Integer.parseInt(corners[2]), Integer.parseInt(corners[3]))));
        } catch (Exception e) {
            // Any value that does not split into four numbers ends here, with a null list.
            callback.onRectsReady(null);
        }
    }

    @Override
    public void applyShortEdges(Activity activity) {
    }
}
