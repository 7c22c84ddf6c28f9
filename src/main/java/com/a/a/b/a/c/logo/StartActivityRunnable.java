package com.a.a.b.a.c.logo;

import android.app.Activity;

import com.a.a.b.a.c.splash.LogoWindow;

class StartActivityRunnable
        implements Runnable {
    final Activity activity;
    final String packageName;

    StartActivityRunnable(Activity app, String packageName) {
        this.activity = app;
        this.packageName = packageName;
    }

    /**
     * Launches nothing itself; it hands the stored activity and package name to LogoWindow's
     * showLogo.
     */
    public void run() {
        LogoWindow.getInstance().showLogo(this.activity, this.packageName);
    }
}
