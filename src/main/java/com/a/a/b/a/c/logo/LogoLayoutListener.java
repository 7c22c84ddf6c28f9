/*
 * Global-layout listener for the overlay logo. Each layout pass cancels everything pending on the
 * handler it shares with the draw listener. While the view is visible, it then posts a
 * HideOverlayRunnable built on this listener 1500 ms later, so every new layout restarts that
 * countdown.
 */
package com.a.a.b.a.c.logo;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class LogoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Handler handler;
    final ImageView view;

    LogoLayoutListener(Handler handler, ImageView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        handler.removeCallbacksAndMessages(null);
        if (view.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new HideOverlayRunnable(this),1500);
        }
    }
}
