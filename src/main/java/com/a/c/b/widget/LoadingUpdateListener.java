/*
 * Feeds each animator frame's value into a LoadingView's progress field and asks the view to
 * redraw, which drives the spinner.
 */
package com.a.c.b.widget;

import android.animation.ValueAnimator;

/**
 * 加载动画监听器
 */
class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    LoadingUpdateListener(LoadingView loadingView) {
        view = loadingView;
    }

    final LoadingView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
