/*
 * Runs the creation step of the login and pay handlers held by PlatformHandler.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class CreateTask implements Runnable {
    final PlatformHandler sdk;

    CreateTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        // Unlike the other tasks, only mLoginTmp and mPayTmp are used here. mLoginTemp and
        // mPayTemp are never called.
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onCreate();
        }

        // The pay handler is created only when pay is configured for "init" and checkTemp accepts
        // it.
        if (sdk.getPayFunc("init")) {
            BCoreLog.d("init call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onCreate();
            }
        }
    }
}
