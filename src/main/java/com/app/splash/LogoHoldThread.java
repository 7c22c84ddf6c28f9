/*
 * Waits two seconds after the splash toast is shown, then posts LogoHideTask to the activity's UI
 * thread.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreLog;

class LogoHoldThread extends Thread{

    final LogoShowTask owner;

    LogoHoldThread(LogoShowTask owner){
        super();
        this.owner=owner;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000L);
            owner.activity.runOnUiThread(new LogoHideTask(this));
        } catch (InterruptedException e) {
            BCoreLog.d("showLogo : 新线程中处理出错");
            e.printStackTrace();
        }
    }
}
