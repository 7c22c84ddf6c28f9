/*
 * Keeps each account as a Gson JSON string in one private SharedPreferences file, under "USER_"
 * plus the account. A separate key names the account that logged in last. saveUserInfo writes both
 * the record and that key, while updateUserInfo writes only the record and so never changes which
 * account is last. getLoginUser follows the key, and getPasswordUser scans every record by login
 * time.
 */
package com.norlatro.layout.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norlatro.layout.bean.UserInfo;

/**
 * The accounts logged in on this device, by account, and which of them logged in last.
 */
public class UserInfoStore {
    private static final String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
    private static final String USER = "USER_";
    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public UserInfoStore(Context context) {
        preferences = context.getSharedPreferences("NorlaTroSDK_User_Info", Context.MODE_PRIVATE);
    }

    /** The last account logged in; an empty one when there is none. */
    public UserInfo getLoginUser() {
        // Never returns null: when the record is missing, a new empty UserInfo comes back.
        UserInfo user = getUserInfoByAccount(preferences.getString(LOGIN_ACCOUNT, ""));
        return user == null ? new UserInfo() : user;
    }

    /** The account with a password that logged in last; an empty one when there is none. */
    public UserInfo getPasswordUser() {
        UserInfo latest = new UserInfo();
        // Every key in the file is visited, and only those with the record prefix are read, so the
        // last-login key is skipped.
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(USER)) {
                UserInfo user = gson.fromJson(preferences.getString(key, null), UserInfo.class);
                // Records without a password are skipped, and ties go to the record read later
                // because of >=. Example: times 100 and 250 with passwords and 300 without return
                // the 250 record.
                if (!TextUtils.isEmpty(user.getPassword()) && time(user) >= time(latest)) {
                    latest = user;
                }
            }
        }
        return latest;
    }

    private static long time(UserInfo user) {
        // A record with no time counts as 0; a time that is not a number makes parseLong throw.
        return TextUtils.isEmpty(user.getLastLoginTime()) ? 0 : Long.parseLong(user.getLastLoginTime());
    }

    public UserInfo getUserInfoByAccount(String account) {
        String json = preferences.getString(USER + account, null);
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    /** Stores the account as the one that logged in last. */
    public void saveUserInfo(UserInfo user) {
        // commit writes synchronously, so a read right after this sees the new record and the new
        // last account.
        preferences.edit().putString(USER + user.getAccount(), gson.toJson(user)).putString(LOGIN_ACCOUNT, user.getAccount()).commit();
    }

    public void updateUserInfo(UserInfo user) {
        preferences.edit().putString(USER + user.getAccount(), gson.toJson(user)).commit();
    }

    /** Nothing is held open between calls. */
    public void close() {
    }
}
