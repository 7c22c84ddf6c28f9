/*
 * Callback through which a provider delivers the cutout rectangles it found.
 */
package com.sdk.core.bridge.gateway.support.cutout;

import android.graphics.Rect;

import java.util.List;

public interface RectsCallback {

    void onRectsReady(List<Rect> rects);
}
