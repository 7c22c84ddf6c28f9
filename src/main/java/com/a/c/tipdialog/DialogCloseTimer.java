/*
 * Counts down to closing a TipDialog and writes the remaining seconds into the dialog's tip view
 * on each tick.
 */
package com.a.c.tipdialog;

import android.os.CountDownTimer;

class DialogCloseTimer extends CountDownTimer {

    final TipDialog dialog;

    DialogCloseTimer(TipDialog dialog, long currentTimeMs, long intervalMs) {
        super(currentTimeMs, intervalMs);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // Closing goes through dismissSafely, so a host Activity that is already finishing gets no
        // dismiss call.
        dialog.dismissSafely();
    }

    @Override
    public void onTick(long leftMs) {
        String text = leftMs / 1000 + 1 + "";
        dialog.tipView.setTipText(text);
    }
}
