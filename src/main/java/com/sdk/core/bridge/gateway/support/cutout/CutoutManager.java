/*
 * Singleton that picks one CutoutProvider when the class loads, by Android API level and, on API
 * 26 and 27, by ROM brand. It uses that provider to apply short-edges display mode and to query
 * cutout rectangles. Without a provider, applying does nothing and queries report an empty
 * CutoutInfo.
 */
package com.sdk.core.bridge.gateway.support.cutout;

import android.app.Activity;
import android.os.Build;

import com.sdk.core.bridge.gateway.support.cutout.impl.HuaweiCutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.impl.OppoCutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.impl.PieCutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.impl.XiaomiCutoutProvider;
import com.sdk.core.bridge.gateway.support.cutout.rom.RomChecker;

public class CutoutManager {

    private static final CutoutManager INSTANCE = new CutoutManager();

    private final CutoutProvider provider;

    private CutoutManager() {
        provider = createProvider();
    }

    public static CutoutManager getInstance() {
        return INSTANCE;
    }

    private CutoutProvider createProvider() {
        // API 28 and up uses the platform provider on every brand; below 26, or on unlisted
        // brands, provider stays null.
        if (Build.VERSION.SDK_INT >= 28) {
            return new PieCutoutProvider();
        }
        if (Build.VERSION.SDK_INT >= 26) {
            if (RomChecker.isHuawei()) {
                return new HuaweiCutoutProvider();
            } else if (RomChecker.isXiaomi()) {
                return new XiaomiCutoutProvider();
            } else if (RomChecker.isHonor()) {
                // Honor devices share the Huawei provider.
                return new HuaweiCutoutProvider();
            } else if (RomChecker.isOppo()) {
                return new OppoCutoutProvider();
            }
        }
        return null;
    }

    public void applyCutoutMode(Activity act) {
        if (provider != null) {
            provider.applyShortEdges(act);
        }
    }

    public void queryCutoutRects(Activity act, CutoutInfoCallback callback) {
        final CutoutInfo info = new CutoutInfo();
        // The callback is always called: with an empty info right away when there is no provider
        // or no cutout, otherwise when the provider reports through CutoutRectsListener.
        if (provider != null && provider.hasCutout(act)) {
            provider.queryRects(act, new CutoutRectsListener(this, info, callback));
        } else {
            callback.onCutoutInfo(info);
        }
    }
}
