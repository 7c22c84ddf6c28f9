/*
 * Wraps one private `SharedPreferences` file behind a process-wide instance. It offers typed load
 * and save helpers, and every write is committed right away. `CollectTimerReceiver` uses it to
 * store the first activation time.
 */
package com.norlatro.messagecollect;

import android.content.Context;
import android.content.SharedPreferences;

public class CollectSharedPreferences {
    private static String SettingFile = "NorlaTroSDK_JuLiang_Collect";
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mEditor;
    private Context mContext;
    private static CollectSharedPreferences mInstance = null;

    public static String APP_ACTIVE_FIRST_TIME = "APP_ACTIVE_FIRST_TIME";

    public static String CHANNEL = "CHANNEL";

    private CollectSharedPreferences(Context context) {
        mContext = context;

        // The file name is fixed and `MODE_PRIVATE`, so every caller reads and writes the same
        // store through one shared editor.
        mSettings = mContext.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
        mEditor = mSettings.edit();
    }

    public static CollectSharedPreferences getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CollectSharedPreferences.class) {
                if (mInstance == null) {
                    // Keeps the application context rather than the caller's, so passing an
                    // Activity does not tie the singleton to that Activity; later calls ignore
                    // their context argument.
                    mInstance = new CollectSharedPreferences(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void clearkeys() {
        mEditor.clear();
        // `commit` writes synchronously and blocks the calling thread until the data is on disk;
        // each save and remove below does the same.
        mEditor.commit();
    }

    public boolean contains(String key) {
        return mSettings.contains(key);
    }

    public boolean loadBooleanKey(String key, boolean defaultValue) {
        return mSettings.getBoolean(key, defaultValue);
    }

    public int loadIntKey(String key, int defaultValue) {
        return mSettings.getInt(key, defaultValue);
    }

    public String loadKey(String key) {
        // Returns an empty string, not null, when the key is absent.
        return mSettings.getString(key, "");
    }

    public long loadLongKey(String key, long defaultValue) {
        return mSettings.getLong(key, defaultValue);
    }

    public void removeKey(String key) {
        mEditor.remove(key);
        mEditor.commit();
    }

    public void saveBooleanKey(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public void saveIntKey(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    public void saveKey(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void saveLongKey(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.commit();
    }


}
