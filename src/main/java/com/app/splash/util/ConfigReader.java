/*
 * Reads settings from the APK: getOpid parses one nested value from a bundled JSON asset whose
 * lines readAssetFile joins into a single string, and getMetaData reads manifest meta-data. Both
 * public readers return a fallback, "0" or null, when the data is absent.
 */
package com.app.splash.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.elvano.bcore.base.BCoreLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asset文件读取器
 * 用于方便的读取Asset目录中的文件内容
 */
public class ConfigReader {

    /**
     * Walks yz_sdk, then sdk_list element 0, then extr, then opid; a missing key, a non-array
     * list, an empty list or malformed text throws inside the try, is printed, and leaves the
     * default "0".
     */
    public static String getOpid(Context context) {
        String opid = "0";

        String configStr = readAssetFile(context, "bcore_module_config.json");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject json = new JSONObject(configStr);
                JSONObject sdk = json.getJSONObject("yz_sdk");
                JSONArray array = sdk.getJSONArray("sdk_list");
                JSONObject listObj = array.getJSONObject(0);
                JSONObject extr = listObj.getJSONObject("extr");
                opid = extr.getString("opid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return opid;
    }

    /**
     * 读取配置文件内容
     */
    private static String readAssetFile(Context context, String name) {
        BCoreLog.d("result", "read file: " + name);
        // Lines are appended without separators, which JSON parsing tolerates because line breaks
        // are only whitespace between tokens.
        StringBuffer contents = new StringBuffer();
        //读取assets文件
        InputStream stream = null;
        try {
            stream = context.getAssets().open(name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String content = reader.readLine();
            contents.append(content);
            // Reading continues while ready() reports more input; a null line is turned into an
            // empty string before appending.
            while (reader.ready()) {
                content = reader.readLine();
                if (content == null) {
                    content = "";
                }
                contents.append(content);
            }
            reader.close();
            stream.close();
        } catch (IOException e) {
            BCoreLog.w("result", "read config " + name + " IOException");
        } catch (Exception e) {
            BCoreLog.w("result", "read config " + name + " Exception: " + e.getMessage());
        }
        // After a failure this still returns what was read so far, possibly an empty string, which
        // getOpid treats as missing.
        BCoreLog.v("result", "read file result: " + contents.toString());
        return contents.toString();
    }

    /**
     * get meta-data from manifest
     */
    public static String getMetaData(Context context, String name) {
        // Looks up this app's own ApplicationInfo with meta-data and returns the value's toString,
        // so numeric or boolean entries come back as text; an absent key, a missing bundle or a
        // failed lookup gives null.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA );
            if(appInfo != null && appInfo.metaData != null) {
                Object o = appInfo.metaData.get(name);
                if (o != null) {
                     return o.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
