/*
 * Posted to the UI thread with an args map. It reads the window's layout params, replaces
 * screenBrightness and writes the params back.
 */
package com.utils.core;

import android.view.WindowManager;

import java.util.HashMap;

/**
 * Sets the game window's brightness from args "brightness": 0.0 to 1.0, or -1 to follow the
 * system again (the values getScreenBrightness answers). Runs on the UI thread.
 */
class ScreenBrightnessRunnable implements Runnable {

    private final HashMap<String, String> args;

    ScreenBrightnessRunnable(HashMap<String, String> args) {
        this.args = args;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams lp = SDKUtils.activity.getWindow().getAttributes();
        // args must hold a numeric brightness. Float.parseFloat throws for null or non-numeric
        // text.
        lp.screenBrightness = Float.parseFloat(args.get("brightness"));
        // The new brightness only takes effect once the params are set back on the window.
        SDKUtils.activity.getWindow().setAttributes(lp);
    }
}
