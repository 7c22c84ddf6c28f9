/*
 * A flag records whether the game asked for the current logout; logout sets it and onLogout reads
 * and resets it. One logout callback is held, and each outcome reaches the game only when it is
 * set. LoginHandler's stored user decides whether anyone is logged in.
 */
package com.dranolix.gamesdk.handler;

import android.app.Activity;

import com.dranolix.gamesdk.callback.OUniLogoutCallBack;
import com.lanritra.basicprj.main.MainSDK;
import com.norlatro.messagecollect.CollectManager;

/**
 * Logouts: the game's own (logout) and the channel's, which reach the registered
 * OUniLogoutCallBack.
 */
public class UserInfoUpdateHandler {
    private static UserInfoUpdateHandler sInstance;
    private OUniLogoutCallBack logoutCallBack;
    private boolean logoutAsked;

    public static UserInfoUpdateHandler getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoUpdateHandler();
        }
        return sInstance;
    }

    public void init() {
        // Resets only the flag; the registered logout callback stays.
        logoutAsked = false;
    }

    public void setLogoutCallBack(OUniLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    /** The channel logs out and its logout answers; with no one logged in it fails at once. */
    public void logout(Activity activity) {
        // A user that was never stored in LoginHandler cannot be logged out through the channel.
        if (LoginHandler.getInstance().getUser() == null) {
            if (logoutCallBack != null) {
                logoutCallBack.onLogoutFail();
            }
            return;
        }
        // Set before MainSDK.logout, so a logout answer given during that call counts as asked.
        logoutAsked = true;
        MainSDK.logout(activity);
    }

    /**
     * The channel logged out. A logout the game asked for is a success; one the channel made on
     * its own is an account switch. With no one logged in (the channel's logout after a refused
     * deep login) the game hears nothing.
     */
    void onLogout() {
        boolean asked = logoutAsked;
        // Reset before the checks, so an asked logout that finds no user does not mark the next
        // channel logout as asked.
        logoutAsked = false;
        if (LoginHandler.getInstance().getUser() == null) {
            return;
        }
        // The user is cleared and the collector told before the game's callback runs, even when no
        // callback is registered.
        LoginHandler.getInstance().setUser(null);
        CollectManager.getInstance().onLogout();
        if (logoutCallBack == null) {
            return;
        }
        // Example: the game calls logout, the flag is true, and the channel's answer gives
        // onLogoutSuccess; the channel logs out by itself, the flag is false, and the game gets
        // onSwitch.
        if (asked) {
            logoutCallBack.onLogoutSuccess();
        } else {
            logoutCallBack.onSwitch();
        }
    }
}
