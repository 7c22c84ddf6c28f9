/*
 * Counts down to finishing an Activity and writes the whole seconds remaining into the helper's
 * tip view once per interval.
 */
package com.a.c.tipdialog;

import android.app.Activity;
import android.os.CountDownTimer;

class ActivityCloseTimer extends CountDownTimer {
    final TipActivityHelper host;
    final Activity activity;

    ActivityCloseTimer(TipActivityHelper helper, long currentTimeMs, long intervalMs, Activity activity) {
        super(currentTimeMs, intervalMs);
        this.host = helper;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onTick(long leftMs) {
        // Integer division rounds down, so adding one shows 5 while 4300 ms remain. The arithmetic
        // runs before the string join because the operators are evaluated left to right.
        String text = leftMs / 1000 + 1 + "";
        host.tipView.setTipText(text);
    }
}
