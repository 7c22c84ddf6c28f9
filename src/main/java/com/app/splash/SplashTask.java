/*
 * Runnable holding one splash request: run shows the logo window for the activity and config name,
 * then starts a SplashDelayThread that ends the splash after delayMillis.
 */
package com.app.splash;

import android.app.Activity;

import com.a.a.b.a.c.splash.LogoWindow;

/**
 * 闪屏显示任务，手动管理闪屏隐藏。
 */
final class SplashTask implements Runnable {
    final int delayMillis;
    final Activity activity;
    final String configName;

    SplashTask(Activity activity, String configName, int delayMillis) {
        this.activity = activity;
        this.configName = configName;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        LogoWindow.getInstance().showLogo(activity, configName);
        new SplashDelayThread(this).start();
    }
}
