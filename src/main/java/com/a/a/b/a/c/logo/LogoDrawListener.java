/*
 * Draw listener for the overlay logo. Every draw cancels all posts on its handler, including posts
 * from another listener sharing that handler. While the view is visible, it then posts
 * HideLogoRunnable 1500 ms out, so the view goes GONE 1500 ms after the last visible draw unless a
 * later pass cancels it.
 */
package com.a.a.b.a.c.logo;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class LogoDrawListener implements ViewTreeObserver.OnDrawListener {
    final Handler handler;
    final ImageView view;

    LogoDrawListener(Handler handler, ImageView view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onDraw() {
        handler.removeCallbacksAndMessages(null);
        if (view.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new HideLogoRunnable(this),1500);
        }
    }
}
