/*
 * Shows a TipLoadingView inside a borderless dialog with a transparent background and closes the
 * dialog after a random number of seconds. showWithCountdown starts a DialogCloseTimer only when
 * the dialog is not already showing. That timer writes the seconds left into tipView on each tick
 * and calls dismissSafely when it finishes.
 */
package com.a.c.tipdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sdk.core.base.gateway.util.display.DensityUtil;

import java.util.Random;

public class TipDialog extends AlertDialog {

    /**
     * This field is package-visible so that DialogCloseTimer can update its countdown text.
     */
    TipLoadingView tipView;
    private Context context;
    private TipDialog self;

    public TipDialog(Activity activity) {
        super(activity);
        initialize(activity);
    }

    private void initialize(Activity activity) {
        context = activity;
        self = this;
        tipView = new TipLoadingView(activity);
    }

    public void showWithCountdown() {
        if (self == null || !self.isShowing()) {
            Random random = new Random();
            // nextInt(15) yields 0 to 14, so the countdown runs from 4 to 18 seconds; a draw of 6
            // gives 10000 ms.
            int timeLeft = random.nextInt(15) + 4;

            (new DialogCloseTimer(this, timeLeft * 1000, 1000)).start();
        }

        self.show();
    }

    /**
     * Dismisses only while the host Activity is not finishing and the dialog is showing. Any
     * exception is caught so that the timer callback does not throw.
     */
    public void dismissSafely() {
        try {
            if (!(context instanceof Activity)) {
                return;
            }

            if (!((Activity) context).isFinishing() && self != null && self.isShowing()) {
                self.dismiss();
            }
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        RelativeLayout container = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 278f), DensityUtil.dpToPx(context, 170f));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(tipView, params);
        setContentView(container);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The value -1 is MATCH_PARENT, so the transparent window covers the screen while the
            // 278 by 170 dp card stays centred within it.
            getWindow().setLayout(-1, -1);
        }
    }
}
