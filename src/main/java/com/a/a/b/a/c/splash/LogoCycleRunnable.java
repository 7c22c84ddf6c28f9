/*
 * Steps SplashActivity through a numbered series of logo assets. Index 0 loads sdk_logo.png and
 * index n loads sdk_logo<n>.png. Each image is shown for 2000 ms, after which this runnable
 * reposts itself on the activity's handler with the next index. The first missing numbered file
 * finishes the activity, as does any other exception.
 */
package com.a.a.b.a.c.splash;

import android.graphics.drawable.Drawable;

import com.elvano.bcore.base.BCoreLog;

import java.io.IOException;
import java.io.InputStream;

class LogoCycleRunnable implements Runnable {
    final SplashActivity activity;

    LogoCycleRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String logoFileName = "";
        try {
            if (activity.logoIndex == 0) {
                logoFileName = "sdk_logo.png";
            } else {
                logoFileName = "sdk_logo" + activity.logoIndex + ".png";
            }
            InputStream inputStream = activity.getAssets().open(logoFileName);
            Drawable drawable = Drawable.createFromResourceStream(activity.getResources(), null, inputStream, logoFileName);
            inputStream.close();
            activity.logoView.setImageDrawable(drawable);
            activity.logoIndex++;
            activity.handler.postDelayed(this, 2000);
        } catch (IOException e) {
            BCoreLog.d("FileNotFoundException: " + "sdk_logo.png");
            e.printStackTrace();
            // Only a missing sdk_logo.png is skipped, moving straight to index 1. For example,
            // with assets sdk_logo.png and sdk_logo1.png, each shows for 2 s, then sdk_logo2.png
            // is missing and the activity finishes.
            if ("sdk_logo.png".equals(logoFileName)) {
                activity.logoIndex++;
                activity.handler.postDelayed(this, 0);
                return;
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
