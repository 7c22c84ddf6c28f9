/*
 * Starts the guest upgrade through mLoginTmp when it is set, otherwise through mLoginTemp; the pay
 * objects are not involved.
 */
package com.sdk.bridge;

class UpGradeGuestTask implements Runnable {
    final PlatformHandler sdk;

    UpGradeGuestTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.upgradeGuest();
        } else {
            sdk.mLoginTemp.upGradeGuest();
        }
    }
}
