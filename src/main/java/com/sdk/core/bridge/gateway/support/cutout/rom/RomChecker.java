package com.sdk.core.bridge.gateway.support.cutout.rom;

import android.os.Build;

/**
 * Tells the vendor ROMs apart that had their own notch APIs before Android 9.
 */
public class RomChecker {

    private static boolean isMaker(String maker) {
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isPrimaryCommonRom() {
        return isMaker("huawei");
    }

    public static boolean isSecondaryCommonRom() {
        return isMaker("honor");
    }

    public static boolean isAlternateRom() {
        return isMaker("xiaomi");
    }

    public static boolean isFallbackRom() {
        return isMaker("oppo");
    }
}
