/*
 * Per-ROM strategy for detecting a screen cutout, reporting its rectangles through a
 * RectsCallback, and enabling short-edges layout on an activity.
 */
package com.sdk.core.bridge.gateway.support.cutout;

import android.app.Activity;

public interface CutoutProvider {
    /**
     * 查询是否有刘海屏
     */
    boolean hasCutout(Activity activity);
    /**
     * 查询刘海区域
     */
    void queryRects(Activity activity, RectsCallback callback);

    /**
     * 对Activity应用刘海屏适配
     */
    void applyShortEdges(Activity activity);
}
