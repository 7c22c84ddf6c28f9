/*
 * Passes the pause event to the login object. When getPayFunc returns true for "onPauseGame", it
 * also passes it to the first pay object checkTemp accepts, mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class PauseGameTask implements Runnable {
    final PlatformHandler sdk;

    PauseGameTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onPause();
        } else {
            // The Temp variants need role info, built from GameDataManager's session when the task
            // runs; the Tmp variants take none.
            sdk.mLoginTemp.onPauseGame(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("onPauseGame")) {
            BCoreLog.d("onPause call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onPause();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onPauseGame(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
