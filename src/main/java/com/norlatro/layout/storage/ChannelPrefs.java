/*
 * Keeps the SDK's settings in one private SharedPreferences file behind a process-wide singleton.
 * getInstance must run first with any Context. That first call opens the file and creates the one
 * Editor that every later write reuses. Each save, remove or clear commits at once, so the change
 * is on disk when the call returns. Loads read straight from the SharedPreferences and fall back
 * to the caller's default.
 */
package com.norlatro.layout.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 渠道信息存储
 */

public class ChannelPrefs {

    /**
     * Name of the backing file. It is a different file from the one PreferenceStore uses, so keys
     * stored here never mix with keys stored there.
     */
    private static final String SettingFile = "NorlaTroSDK_Channel_SY";
    private static ChannelPrefs instance = null;
    private Context mContext;
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mEditor;

    public static String lastLoginNameKey = "LAST_LGOIN_NAME";
    public static String isAutoLoginKey = "IS_AUTO_LOGIN";
    public static String appResourceInitStatusKey = "APP_RESOURCE_INIT_STATUS";
    public static String requestPermissionStatusKey = "REQUEST_PERMISSION_STATUS";
    //悬浮窗权限申请状态
    public static String requestFloatStatusKey = "REQUEST_FLOAT_STATUS";
    //上次选择的服务器角色
    public static String lastSelectServerRoleKey = "LAST_SELECT_SERVER_ROLE";
    //是否同意个人信息保护指引
    public static String agreePersonalInfoGuideKey = "AGREE_PERSONAL_INFO_GUIDE";
    //存储sourceId
    public static final String sourceIdKey = "SOURCEID";
    public static final String introductionKey = "INTRODUCTION";

    public static String otherKey = "OTHER";

    private ChannelPrefs(Context context) {
        mContext = context;
        mSettings = mContext.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        mEditor = mSettings.edit();
    }

    public static ChannelPrefs getInstance(Context context) {
        if (null == instance) {
            synchronized (ChannelPrefs.class) {
                if (null == instance) {
                    // The application context is stored so the singleton never holds an Activity.
                    // Contexts passed to later calls are ignored.
                    instance = new ChannelPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean contains(String key) {
        return mSettings.contains(key);
    }

    public String loadKey(String key) {
        // A missing key and a stored empty string both come back as an empty string. Use contains
        // to tell them apart.
        return mSettings.getString(key, "");
    }

    public void saveKey(String key, String keyValue) {
        mEditor.putString(key, keyValue);
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        mEditor.commit();
    }

    public void removeKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void clearkeys() {
        // Removes every key in this file, sourceId and the auto-login flag included, not just one
        // group.
        mEditor.clear();
        mEditor.commit();
    }

    public boolean loadBooleanKey(String key, boolean defValue) {
        return mSettings.getBoolean(key, defValue);
    }

    public void saveBooleanKey(String key, boolean keyValue) {
        mEditor.putBoolean(key, keyValue);
        mEditor.commit();
    }

    public int loadIntKey(String key, int defValue) {
        return mSettings.getInt(key, defValue);
    }

    public void saveIntKey(String key, int keyValue) {
        mEditor.putInt(key, keyValue);
        mEditor.commit();
    }

    public long loadLongKey(String key, long defValue) {
        return mSettings.getLong(key, defValue);
    }

    public void saveLongKey(String key, long keyValue) {
        mEditor.putLong(key, keyValue);
        mEditor.commit();
    }

}
