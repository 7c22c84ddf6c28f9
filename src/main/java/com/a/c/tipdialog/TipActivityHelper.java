/*
 * Turns a given Activity into a 278 by 170 dp tip window that shows a TipLoadingView, then
 * finishes that Activity through an ActivityCloseTimer after 5 to 19 seconds.
 */
package com.a.c.tipdialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.core.base.gateway.util.display.DensityUtil;

import java.util.Random;

public class TipActivityHelper {
    /**
     * ActivityCloseTimer reads this field on every tick, so the constructor assigns it before the
     * timer starts.
     */
    TipLoadingView tipView;

    private void applyWindowSize(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = DensityUtil.dpToPx(activity, 278f);
        params.height = DensityUtil.dpToPx(activity, 170f);

        window.setAttributes(params);
    }

    public TipActivityHelper(final Activity activity, Intent intent) {
        tipView = new TipLoadingView(activity);
        applyWindowSize(activity);

        activity.setContentView(tipView);
        Random rand = new Random();
        // nextInt(15) yields 0 to 14 and 5 is added to it, so a draw of 3 gives an 8000 ms
        // countdown.
        int i = rand.nextInt(15) + 5;

        new ActivityCloseTimer(this, i * 1000, 1000L, activity).start();
    }
}
