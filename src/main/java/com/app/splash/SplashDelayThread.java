/*
 * Sleeps on its own thread for the task's delayMillis, then posts SplashEndRunnable to the
 * activity's UI thread; an interrupted sleep is logged and skips the end callback.
 */
package com.app.splash;

import com.elvano.bcore.base.BCoreLog;

/**
 * 等待闪屏时长后，在主线程通知闪屏结束。
 */
class SplashDelayThread extends Thread {

    final SplashTask task;

    SplashDelayThread(SplashTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            sleep(task.delayMillis);
            // GUI操作需要切换到主线程中进行
            task.activity.runOnUiThread(new SplashEndRunnable(this));
        } catch (InterruptedException e) {
            BCoreLog.d("showLogo : 新线程中处理出错");
            e.printStackTrace();
        }
    }

}
