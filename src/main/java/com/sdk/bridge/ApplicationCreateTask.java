/*
 * Forwards the application-create event with the stored Context to the login object: mLoginTmp
 * when it is set, otherwise mLoginTemp.
 */
package com.sdk.bridge;

import android.content.Context;

class ApplicationCreateTask implements Runnable {
    final PlatformHandler sdk;
    final Context context;

    ApplicationCreateTask(PlatformHandler instance, Context context) {
        sdk = instance;
        this.context = context;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.applicationOnCreate(context);
        } else {
            sdk.mLoginTemp.applicationOnCreate(context);
        }
    }
}
