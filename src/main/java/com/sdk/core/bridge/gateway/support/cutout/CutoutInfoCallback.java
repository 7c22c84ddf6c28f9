/*
 * Callback receiving the CutoutInfo gathered for an activity.
 */
package com.sdk.core.bridge.gateway.support.cutout;

public interface CutoutInfoCallback {
    void onCutoutInfo(CutoutInfo cutoutInfo);
}
