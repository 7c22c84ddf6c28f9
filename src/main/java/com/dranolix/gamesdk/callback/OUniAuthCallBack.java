/*
 * Two hooks for an auth step; neither carries data.
 */
package com.dranolix.gamesdk.callback;

public interface OUniAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
