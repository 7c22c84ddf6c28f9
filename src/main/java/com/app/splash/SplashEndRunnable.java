/*
 * Posted to the UI thread once the splash delay ends; it logs and reports completion through
 * CallbackDispatcher.onShowLogo with code 1.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreLog;

class SplashEndRunnable implements Runnable {

    final SplashDelayThread delayThread;

    SplashEndRunnable(SplashDelayThread delayThread) {
        this.delayThread = delayThread;
    }

    @Override
    public void run() {
        BCoreLog.d("showLogo : 闪屏结束");
        CallbackDispatcher.getInstance().onShowLogo("show splash end", 1);
    }
}
