/*
 * Holds one reference per role in a single process-wide instance. Setters overwrite, and getters
 * may return null. Choosing between a page's listener and its default or fallback is left to the
 * caller.
 */
package com.norlatro.layout.manager;

import android.content.Intent;

import com.norlatro.layout.callback.InputListener;
import com.norlatro.layout.callback.PointVisibilityCallBack;
import com.norlatro.layout.callback.WebPicSelectCallBack;

/**
 * What the menu's pages register with the menu screen: the input box's listener (a page's, or
 * else the default one), the red dot of the personal centre, and where activity results go (a
 * page's listener, or else the fallback). One of each at a time.
 */
public class FloatCallbackManager {
    private static final FloatCallbackManager instance = new FloatCallbackManager();

    /**
     * Has the same signature as an activity's onActivityResult, so a page can receive results
     * forwarded to it.
     */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private InputListener inputListener;
    /**
     * The default is kept apart so that a page's set and remove calls never touch it.
     */
    private InputListener defaultInputListener;
    private PointVisibilityCallBack pointVisibilityCallBack;
    private WebPicSelectCallBack webPicSelectCallBack;
    private ActivityResultListener activityResultListener;
    private ActivityResultListener fallbackActivityResultListener;
    private Object callback;

    public static FloatCallbackManager getInstance() {
        return instance;
    }

    public InputListener getInputListener() {
        return inputListener;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /** Removes the listener if it is the one set. */
    public void removeInputListener(InputListener listener) {
        // Compares by identity, so a page that leaves after another has taken over does not clear
        // the newer listener.
        if (inputListener == listener) {
            inputListener = null;
        }
    }

    public InputListener getDefaultInputListener() {
        return defaultInputListener;
    }

    public void setDefaultInputListener(InputListener defaultInputListener) {
        this.defaultInputListener = defaultInputListener;
    }

    public PointVisibilityCallBack getPointVisibilityCallBack() {
        return pointVisibilityCallBack;
    }

    public void setPointVisibilityCallBack(PointVisibilityCallBack callBack) {
        this.pointVisibilityCallBack = callBack;
    }

    /** Removes the callback if it is the one set. */
    public void removePointVisibilityCallBack(PointVisibilityCallBack callBack) {
        // Uses the same identity check as removeInputListener.
        if (pointVisibilityCallBack == callBack) {
            pointVisibilityCallBack = null;
        }
    }

    /**
     * There is no getter or remover here; passing null is the only way to clear it.
     */
    public void setWebPicSelectCallBack(WebPicSelectCallBack callBack) {
        this.webPicSelectCallBack = callBack;
    }

    public ActivityResultListener getActivityResultListener() {
        return activityResultListener;
    }

    /**
     * Overwrites any earlier page's listener without notice.
     */
    public void setActivityResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public ActivityResultListener getFallbackActivityResultListener() {
        return fallbackActivityResultListener;
    }

    public void setFallbackActivityResultListener(ActivityResultListener listener) {
        this.fallbackActivityResultListener = listener;
    }

    /** The page in front's own callback, whatever it is. */
    public void setCallback(Object callback) {
        this.callback = callback;
    }
}
