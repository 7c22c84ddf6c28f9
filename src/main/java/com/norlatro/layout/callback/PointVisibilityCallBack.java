/*
 * PersonalPage calls this with View.GONE when its data step runs.
 */
package com.norlatro.layout.callback;

/**
 * Shows (View.VISIBLE) or hides (View.GONE) a menu entry's red dot.
 */
public interface PointVisibilityCallBack {
    void onShow(int visibility);
}
