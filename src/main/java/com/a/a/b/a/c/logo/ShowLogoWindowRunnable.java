/*
 * Wraps one LogoWindow showLogo call, with its activity and logo name fixed at construction, so it
 * can be handed to anything that runs a Runnable.
 */
package com.a.a.b.a.c.logo;

import android.app.Activity;

import com.a.a.b.a.c.splash.LogoWindow;

class ShowLogoWindowRunnable
        implements Runnable {
    final Activity activity;
    final String logoName;

    ShowLogoWindowRunnable(Activity app, String logoName) {
        this.activity = app;
        this.logoName = logoName;
    }

    public void run() {
        LogoWindow.getInstance().showLogo(this.activity, this.logoName);
    }
}
