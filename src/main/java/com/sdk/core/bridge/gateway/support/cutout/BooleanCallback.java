/*
 * Callback reporting whether a screen cutout was found.
 */
package com.sdk.core.bridge.gateway.support.cutout;

public interface BooleanCallback {
    void onCheckResult(boolean hasCutout);
}
