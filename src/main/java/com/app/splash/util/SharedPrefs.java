/*
 * Static read and write helpers over the private preference file yz_sdk_normal, with FromFile and
 * InFile variants that name another file. Short overloads pass false for backup and delegate to
 * the longer forms. Reads return a default for an absent key: an empty string, -1 for int and
 * long, false for boolean, so a stored -1 or false cannot be told apart from a missing key.
 */
package com.app.splash.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
    private static final String SP_NAME = "yz_sdk_normal";

    public static final String getString(Context context, String key) {
        return getString(context, key, false);
    }

    public static final String getString(Context context, String key, boolean backup) {
        // A value of another type stored under this key makes getString throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void clearPrefs(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply() updates the in-memory copy at once and writes to disk in the background, so
        // callers get no success flag, unlike the commit-based writers.
        editor.clear().apply();
    }

    public static boolean putInt(Context context, String key, int value) {
        return putInt(context, key, value, false);
    }

    public static boolean putInt(Context context, String key, int value, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and returns false if the write
        // fails.
        return sp.edit().putInt(key, value).commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        return putLong(context, key, value, false);
    }

    public static boolean putLong(Context context, String key, long value, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putLong(key, value).commit();
    }

    public static boolean putString(Context context, String key, String value) {
        return putString(context, key, value, false);
    }

    /**
     * Writes into the named file rather than yz_sdk_normal, creating that file if needed.
     */
    public static boolean putStringInFile(Context context, String file, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.edit().putString(key, value).commit();
    }

    public static boolean putString(Context context, String key, String value, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putString(key, value).commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.edit().putBoolean(key, value).commit();
    }

    public static final int getInt(Context context, String key) {
        return getInt(context, key, false);
    }

    public static final int getInt(Context context, String key, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, -1);
    }

    /**
     * Removes the key from the named file and commits synchronously; removing an absent key still
     * commits.
     */
    public static boolean removeFromFile(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.edit().remove(key).commit();
    }

    public static final long getLong(Context context, String key) {
        return getLong(context, key, false);
    }

    public static final long getLong(Context context, String key, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, -1);
    }

    /**
     * Reads from the named file, returning an empty string when the key is missing.
     */
    public static final String getStringFromFile(Context context, String file, String key) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static final boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static final boolean getBoolean(Context context, String key, boolean backup) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return putBoolean(context, key, value, false);
    }
}
