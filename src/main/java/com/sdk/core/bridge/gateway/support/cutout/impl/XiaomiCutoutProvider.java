/*
 * Reads the vendor notch flag from a hidden system property through reflection and the notch size
 * from the platform's dimension resources. It also asks the window for vendor extra flags through
 * a hidden method. Any failure yields false, a null list or a logged warning.
 */
package com.sdk.core.bridge.gateway.support.cutout.impl;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Window;

import com.elvano.bcore.base.BCoreLog;
import com.sdk.core.bridge.gateway.support.cutout.CutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.RectsCallback;

import java.util.Collections;

/**
 * Xiaomi ROMs on Android 8: a system property, the notch size from system resources and the
 * vendor's extra window flags.
 */
public class XiaomiCutoutProvider implements CutoutProvider {

    @Override
    public boolean hasCutout(Activity activity) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            // Only the value 1 means a notch; a missing property gives the default 0.
            return (Integer) props.getMethod("getInt", String.class, int.class).invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // Returns 0 when the resource does not exist.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    @Override
    public void queryRects(Activity activity, RectsCallback callback) {
        Resources res = activity.getResources();
        int width = systemDimen(res, "notch_width");
        int height = systemDimen(res, "notch_height");
        int left = (res.getDisplayMetrics().widthPixels - width) / 2;
        // A zero height means no notch was described, and the callback gets null. Example: a 1080
        // screen with a 560 by 89 notch gives the rect 260,0 to 820,89.
        callback.onRectsReady(height == 0 ? null : Collections.singletonList(new Rect(left, 0, left + width, height)));
    }

    @Override
    public void applyShortEdges(Activity activity) {
        try {
            // Portrait and landscape both lay out into the notch.
            Window.class.getMethod("addExtraFlags", int.class).invoke(activity.getWindow(), 0x00000100 | 0x00000200 | 0x00000400);
        } catch (Exception e) {
            BCoreLog.w("applyShortEdges: " + e);
        }
    }
}
