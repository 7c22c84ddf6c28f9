/*
 * Hands the given Activity to the login object, mLoginTmp when it is set, otherwise mLoginTemp; no
 * pay object receives it.
 */
package com.sdk.bridge;

import android.app.Activity;

class SetActivityTask implements Runnable {
    final PlatformHandler sdk;
    final Activity activity;

    SetActivityTask(PlatformHandler instance, Activity activity) {
        sdk = instance;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.setActivity(activity);
        } else {
            sdk.mLoginTemp.setActivity(activity);
        }
    }
}
