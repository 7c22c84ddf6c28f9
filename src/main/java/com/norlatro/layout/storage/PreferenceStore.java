/*
 * Reads and writes values in one private SharedPreferences file through a lazily made singleton.
 * Every save or clear reopens the file from its Context and keeps the handle in preferences, which
 * the getters then read. When no context has reached it yet, the getters open the file with the
 * SDK's context. If that context is also missing, they fall back to fixed defaults.
 */
package com.norlatro.layout.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlatro.layout.constant.SdkConstants;
import com.norlatro.layout.main.MixSDK;

public class PreferenceStore {
    private static PreferenceStore instance;

    SharedPreferences preferences;

    private PreferenceStore() {

    }

    public static PreferenceStore getInstance() {
        if(instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public SharedPreferences.Editor getEditor(Context context) {
        // Assigning the field here, as a side effect, is what lets the context-free getters find
        // the file later.
        preferences = context.getSharedPreferences("norlatro_Shared191205DB_interface", Context.MODE_PRIVATE);
        return preferences.edit();
    }

    public void saveString(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putString(key, value);
        editor.commit();
    }

    public void saveInt(Context ctx, String key, int value) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveBoolean(Context ctx, String key, boolean bool) {
        SharedPreferences.Editor editor = getEditor(ctx);
        editor.putBoolean(key, bool);
        editor.commit();
    }

    /**
     * Opens the file when no save or clear has done so yet in this process, so the getters read
     * what is persisted. Without the SDK's context the getters keep their defaults.
     */
    private void open() {
        if (preferences == null && MixSDK.getContext() != null) {
            getEditor(MixSDK.getContext());
        }
    }

    public String getString(String key) {
        open();
        String value;
        if(preferences != null) {
            if (SdkConstants.urlSchemeMode == 2) {
                value = preferences.getString(key, "default");
                if (value.toLowerCase().startsWith("https://")){
                    //替换
                    return ("http://" + value.substring(("https://").length()));
                }
            }
            return preferences.getString(key, "default");
        } else
            return "default";
    }

    public int getInteger(String key) {
        open();
        if(preferences != null) {
            // -123 is returned both for a missing key and when the file could not be opened.
            return preferences.getInt(key, -123);
        } else
            return -123;
    }

    public boolean getBoolean(String key) {
        open();
        if(preferences != null) {
            return preferences.getBoolean(key, false);
        } else
            return false;
    }

    public void clear(Context ctx) {
        SharedPreferences.Editor editor = getEditor(ctx);
        // Removes every key in the file, not just one.
        editor.clear();
        editor.commit();
    }
}
