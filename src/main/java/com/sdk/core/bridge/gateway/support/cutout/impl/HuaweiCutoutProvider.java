/*
 * Answers a CutoutProvider's three questions through a vendor utility class found by name at
 * runtime: whether there is a notch, where it is, and how to let the window lay out into it. Every
 * reflective call is wrapped in a try block. On a device without those classes the answers are
 * therefore false, a null rect list, or a logged warning.
 */
package com.sdk.core.bridge.gateway.support.cutout.impl;

import android.app.Activity;
import android.graphics.Rect;
import android.view.WindowManager;

import com.elvano.bcore.base.BCoreLog;
import com.sdk.core.bridge.gateway.support.cutout.CutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.RectsCallback;

import java.util.Collections;

/**
 * Huawei-family ROMs on Android 8: the vendor's notch classes, reached through reflection.
 */
public class HuaweiCutoutProvider implements CutoutProvider {

    private static Object callNotchUtil(String method) throws Exception {
        // Only static methods with no arguments are called, hence invoke with a null target.
        return Class.forName("com.huawei.android.util.HwNotchSizeUtil").getMethod(method).invoke(null);
    }

    @Override
    public boolean hasCutout(Activity activity) {
        try {
            return (Boolean) callNotchUtil("hasNotchInScreen");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void queryRects(Activity activity, RectsCallback callback) {
        try {
            int[] size = (int[]) callNotchUtil("getNotchSize");
            // The notch is centred on the top edge. Example: a width of 1080 and a size of {200,
            // 80} give the rect 440,0 to 640,80.
            int left = (activity.getResources().getDisplayMetrics().widthPixels - size[0]) / 2;
            callback.onRectsReady(Collections.singletonList(new Rect(left, 0, left + size[0], size[1])));
        } catch (Exception e) {
            callback.onRectsReady(null);
        }
    }

    @Override
    public void applyShortEdges(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> cls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object ex = cls.getConstructor(WindowManager.LayoutParams.class).newInstance(lp);
            cls.getMethod("addHwFlags", int.class).invoke(ex, 0x00010000);
            // setAttributes must follow, or the changed attributes never reach the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            BCoreLog.w("applyShortEdges: " + e);
        }
    }
}
