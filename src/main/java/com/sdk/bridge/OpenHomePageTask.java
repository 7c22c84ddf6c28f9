/*
 * Notifies the login object that the main page opened. When getPayFunc returns true for
 * "openHomePage", it also notifies the first pay object checkTemp accepts, checking mPayTmp before
 * mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class OpenHomePageTask implements Runnable {
    final PlatformHandler sdk;

    OpenHomePageTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.openMainPage();
        } else {
            // Only the Temp variants get role info, read from GameDataManager's current session at
            // run time, not when the task was built.
            sdk.mLoginTemp.onOpenMainPage(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("openHomePage")) {
            BCoreLog.d("openHomePage call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.openMainPage();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onOpenMainPage(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
