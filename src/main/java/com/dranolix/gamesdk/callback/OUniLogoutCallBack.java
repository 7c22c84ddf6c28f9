/*
 * UserInfoUpdateHandler holds one of these, set through setLogoutCallBack, and calls exactly one
 * of its methods for each logout it reports.
 */
package com.dranolix.gamesdk.callback;

/**
 * A logout that the game asked for gives onLogoutSuccess (onLogoutFail when no one is logged in);
 * one that the channel makes on its own, from its account switch, gives onSwitch.
 */
public interface OUniLogoutCallBack {
    void onLogoutSuccess();

    void onLogoutFail();

    void onSwitch();
}
