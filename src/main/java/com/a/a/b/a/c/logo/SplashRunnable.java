/*
 * Runs on the UI thread once showSplash posts it with runOnUiThread. It reads the splash model and
 * dispatches to the matching SplashUtils display path, applying the cutout mode only before the
 * overlay path.
 */
package com.a.a.b.a.c.logo;

import android.app.Activity;

import com.sdk.core.bridge.gateway.support.cutout.CutoutManager;
import com.elvano.bcore.base.BCoreLog;

class SplashRunnable implements Runnable {
    final Activity activity;
    final String logoName;

    SplashRunnable(Activity activity, String logoName) {
        this.activity = activity;
        this.logoName = logoName;
    }

    @Override
    public void run() {
        BCoreLog.d("show splash logo");
        try {
            String splashModel = SplashUtils.getSplashModel(activity);
            if ("1".equals(splashModel)) {
                SplashUtils.showSplashActivity(activity);
            } else if ("2".equals(splashModel)) {
                CutoutManager.getInstance().applyCutoutMode(activity);
                SplashUtils.showLogoAsOverlay(activity, logoName);
            } else {
                SplashUtils.showLogo(activity, logoName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
