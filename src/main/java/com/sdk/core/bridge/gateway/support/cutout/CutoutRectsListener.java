/*
 * Copies a provider's rectangle result into the CutoutInfo made by CutoutManager.queryCutoutRects,
 * then passes that info to the caller's callback.
 */
package com.sdk.core.bridge.gateway.support.cutout;

import android.graphics.Rect;

import java.util.List;

class CutoutRectsListener implements RectsCallback {
    final CutoutManager manager;
    final CutoutInfo info;
    final CutoutInfoCallback callback;

    CutoutRectsListener(CutoutManager manager, CutoutInfo info, CutoutInfoCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }
    @Override
    public void onRectsReady(List<Rect> rects) {
        // A null or empty list leaves hasCutout false, yet the callback still fires, reporting no
        // cutout.
        if (rects != null && rects.size() > 0) {
            info.hasCutout = true;
            info.cutoutRects = rects;
        }
        callback.onCutoutInfo(info);
    }
}
