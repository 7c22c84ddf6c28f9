/*
 * Forwards the restart event to the login object. When getPayFunc returns true for
 * "onRestartGame", it also forwards it to the first pay object checkTemp accepts; neither path
 * passes role info.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class RestartGameTask implements Runnable {
    final PlatformHandler sdk;

    RestartGameTask(PlatformHandler instance) {
        sdk = instance;
    }

    @Override
    public void run() {
        if (sdk.mLoginTmp != null) {
            sdk.mLoginTmp.onRestart();
        } else {
            sdk.mLoginTemp.onRestartGame();
        }

        if (sdk.getPayFunc("onRestartGame")) {
            BCoreLog.d("onRestart call pay interface");
            if (sdk.checkTemp(sdk.mPayTmp)) {
                sdk.mPayTmp.onRestart();
            } else if (sdk.checkTemp(sdk.mPayTemp)) {
                sdk.mPayTemp.onRestartGame();
            }
        }
    }
}
