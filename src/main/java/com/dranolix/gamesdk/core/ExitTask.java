/*
 * Hands the activity given at construction to MainSDK.exit; start must come before release, which
 * clears it.
 */
package com.dranolix.gamesdk.core;

import android.app.Activity;
import android.content.Context;

import com.lanritra.basicprj.main.MainSDK;

/**
 * Exits through the channel, which closes the game when its player quits.
 */
public class ExitTask {
    private Activity activity;

    public ExitTask(Context context) {
        // The cast throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
    }

    public void start() {
        MainSDK.exit(activity);
    }

    public void release() {
        activity = null;
    }
}
