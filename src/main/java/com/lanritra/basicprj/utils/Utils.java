/*
 * Reads signing data through PackageManager and hashes it with the framework's CryptUtils.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.elvano.android.framework.CryptUtils;

public class Utils {
    /** Lower-case hex MD5 of the package's first signing certificate; "" when there is none. */
    public static String getAppSignatureMD5(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first signature counts; an empty array makes this index throw, and the
            // catch turns that into "".
            return CryptUtils.getMD5(signatures[0].toByteArray());
        } catch (Exception e) {
            // An unknown package or a hashing error also ends up here.
            LogUtil.e("getAppSignatureMD5 failed: " + e);
            return "";
        }
    }
}
