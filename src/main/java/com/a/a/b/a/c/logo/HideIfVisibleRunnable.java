/*
 * Hides the wrapped ImageView when run, switching it to GONE only if it is currently VISIBLE; an
 * INVISIBLE or GONE view is left as it is.
 */
package com.a.a.b.a.c.logo;

import android.view.View;
import android.widget.ImageView;

/**
 * 隐藏
 */
class HideIfVisibleRunnable
        implements Runnable {
    final ImageView view;

    HideIfVisibleRunnable(ImageView paramImageView) {
        this.view = paramImageView;
    }

    public void run() {
        if (this.view.getVisibility() == View.VISIBLE) {
            this.view.setVisibility(View.GONE);
        }
    }
}
