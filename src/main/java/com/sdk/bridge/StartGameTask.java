/*
 * Sends the start event to the login object. When getPayFunc returns true for "onStartGame", it
 * also sends it to the first pay object checkTemp accepts, mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class StartGameTask implements Runnable {
    final PlatformHandler sdk;

    StartGameTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onStart();
        } else {
            // Only the Temp variants take role info, converted from GameDataManager's current
            // session when the task runs.
            sdk.mLoginTemp.onStartGame(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("onStartGame")) {
            BCoreLog.d("onStart call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onStart();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onStartGame(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
