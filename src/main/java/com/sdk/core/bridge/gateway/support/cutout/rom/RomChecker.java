/*
 * Checks whether the device's manufacturer or brand matches one of four fixed vendor names,
 * ignoring case, and each public check is a one-line call to isMaker with its own name.
 */
package com.sdk.core.bridge.gateway.support.cutout.rom;

import android.os.Build;

/**
 * Tells the vendor ROMs apart that had their own notch APIs before Android 9.
 */
public class RomChecker {

    private static boolean isMaker(String maker) {
        // Either field may match, so a device whose brand differs from its manufacturer can pass
        // two checks. Calling equalsIgnoreCase on the literal means a null Build field gives false
        // instead of throwing.
        return maker.equalsIgnoreCase(Build.MANUFACTURER) || maker.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return isMaker("huawei");
    }

    public static boolean isHonor() {
        return isMaker("honor");
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }
}
