/*
 * Runs on the UI thread when the splash hold ends and reports success code 1 through the
 * dispatcher's show-logo listener.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreLog;

class LogoHideTask implements Runnable{

    final LogoHoldThread owner;

    LogoHideTask(LogoHoldThread owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        BCoreLog.d("showLogo : 闪屏结束");
        CallbackDispatcher.getInstance().onShowLogo("show splash end",1);
    }
}
