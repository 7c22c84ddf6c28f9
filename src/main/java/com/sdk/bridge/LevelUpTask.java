/*
 * Sends the level-up event to the login object. When getPayFunc returns true for "onLevelUp", it
 * also sends it to the first pay object checkTemp accepts, mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class LevelUpTask implements Runnable {
    final PlatformHandler sdk;

    LevelUpTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onLevelUp();
        } else {
            // The Temp variants receive role info built from GameDataManager's session when the
            // task runs; the Tmp variants take no argument.
            sdk.mLoginTemp.onLevelUp(GameDataManager.getInstance().getSession().toRoleInfo());
        }

        if (sdk.getPayFunc("onLevelUp")) {
            BCoreLog.d("levelUp call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onLevelUp();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onLevelUp(GameDataManager.getInstance().getSession().toRoleInfo());
            }
        }
    }
}
