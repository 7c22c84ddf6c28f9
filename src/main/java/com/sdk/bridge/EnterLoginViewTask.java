/*
 * Opens the login page through mLoginTmp when it is set, otherwise through mLoginTemp, which must
 * then be non-null.
 */
package com.sdk.bridge;

class EnterLoginViewTask implements Runnable {
    final PlatformHandler sdk;

    EnterLoginViewTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.openLoginPage();
        } else {
            sdk.mLoginTemp.onEnterLoginView();
        }
    }
}
