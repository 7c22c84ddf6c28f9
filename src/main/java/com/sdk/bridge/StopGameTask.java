/*
 * Sends the stop event to the login object. When getPayFunc returns true for "onStopGame", it also
 * sends it to the first pay object checkTemp accepts, mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class StopGameTask implements Runnable {
    final PlatformHandler sdk;

    StopGameTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onStop();
        } else {
            // The Temp variants take role info converted from GameDataManager's session at run
            // time; the Tmp variants take no argument.
            sdk.mLoginTemp.onStopGame(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("onStopGame")) {
            BCoreLog.d("onStop call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onStop();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onStopGame(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
