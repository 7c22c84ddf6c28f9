/*
 * Every call reads and parses the whole config file again, since nothing is cached; MainSDK.init's
 * two lookups read it twice.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;

import com.elvano.bcore.utils.AppUtils;

import org.json.JSONObject;

public class FileUtil {
    /** The channel layer's settings: one JSON object of strings in the assets. */
    public static final String CONFIG_FILE = "csdk_config.json";

    /** The config's value for the key; "" when the key or the file is missing. */
    public static String getStrConfigFromAssets(Context context, String key) {
        try {
            return new JSONObject(AppUtils.readFileToString(context, CONFIG_FILE)).optString(key);
        } catch (Exception e) {
            LogUtil.e("read " + CONFIG_FILE + " failed: " + e);
            return "";
        }
    }
}
