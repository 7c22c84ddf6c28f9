/*
 * Supplies a rounded-rectangle outline to views that clip to their outline.
 */
package com.a.c.agreement;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips an agreement card to rounded corners, 30 px like the cards drawn with a rounded
 * background.
 */
@TargetApi(21)
class RoundOutlineProvider extends ViewOutlineProvider {

    /**
     * owner is not stored; getOutline reads the size from whichever view it is given, each time it
     * is asked.
     */
    RoundOutlineProvider(View owner) {
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
    }
}
