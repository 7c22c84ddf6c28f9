/*
 * Turns ViewPager's horizontal paging into vertical paging. The page transformer cancels the
 * horizontal slide and moves each page down by its position instead. swapXY maps a touch's y onto
 * x and its x onto y, scaled between width and height, so ViewPager's horizontal drag handling
 * follows vertical movement.
 */
package com.norlatro.layout.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager that swipes up and down: the pages are laid one below the other and a touch's axes
 * are swapped for ViewPager.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Example: at position 1 a page is shifted left by its width, back over the
                // current page, and down by its height, so it waits just below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent event) {
        // Scaled so that a full-height drag counts as a full-width drag: on a 1080x1920 view, y
        // 960 becomes x 540.
        event.setLocation(event.getY() / getHeight() * getWidth(), event.getX() / getWidth() * getHeight());
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swaps the coordinates back, so children still receive the event in their own coordinates
        // when it is not intercepted.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
