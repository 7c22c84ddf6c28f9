/*
 * Registers the callback with ChannelApiHandler, then starts MainSDK.init with that same handler
 * as the channel's listener; release withdraws the wait.
 */
package com.dranolix.gamesdk.core;

import android.app.Activity;
import android.content.Context;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.handler.ChannelApiHandler;
import com.lanritra.basicprj.main.MainSDK;

/**
 * Initialises the channel; its answer (1, or 0 with the channel's message) reaches the callback
 * through ChannelApiHandler.
 */
public class InitTask {
    private final Activity activity;
    private OUniActionCallBack callBack;

    public InitTask(Context context) {
        activity = (Activity) context;
    }

    public void start(OUniActionCallBack callBack) {
        this.callBack = callBack;
        // The wait is set before MainSDK.init, so an answer given during the init call still finds
        // the callback.
        ChannelApiHandler.getInstance().waitInit(callBack);
        MainSDK.init(activity, ChannelApiHandler.getInstance());
    }

    public void release() {
        // Drops the callback only if it is still the waiting one; unlike login and pay, no code-2
        // answer is sent.
        ChannelApiHandler.getInstance().releaseInit(callBack);
    }
}
