/*
 * Result holder: cutout flag and rectangles, both unset until filled.
 */
package com.sdk.core.bridge.gateway.support.cutout;

import android.graphics.Rect;

import java.util.List;

public class CutoutInfo {

    public boolean hasCutout;

    public List<Rect> cutoutRects;
}
