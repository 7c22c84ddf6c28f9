/*
 * Passes the resume event to the login object. When getPayFunc returns true for "onResumeGame", it
 * also passes it to the first pay object checkTemp accepts, mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class ResumeGameTask implements Runnable {
    final PlatformHandler sdk;

    ResumeGameTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onResume();
        } else {
            // The Temp variants get role info built from GameDataManager's session at the moment
            // the task runs; the Tmp variants take none.
            sdk.mLoginTemp.onResumeGame(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("onResumeGame")) {
            BCoreLog.d("onResume call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onResume();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onResumeGame(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
