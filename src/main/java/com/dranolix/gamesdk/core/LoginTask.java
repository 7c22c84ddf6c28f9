/*
 * Waits on QuickLoginHandler, then starts MainSDK.login with that handler as the login listener;
 * release withdraws the wait.
 */
package com.dranolix.gamesdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.handler.QuickLoginHandler;
import com.lanritra.basicprj.main.MainSDK;

/**
 * Logs in through the channel and the deep login; the answer (1 with the OUniUserInfo, 0 with the
 * message, 2 when released first) reaches the callback through QuickLoginHandler.
 */
public class LoginTask {
    private final Activity activity;
    private OUniActionCallBack callBack;

    public LoginTask(Context context) {
        activity = (Activity) context;
    }

    public void start(OUniActionCallBack callBack, String gameName, String gamePkg) {
        // gameName and gamePkg are only logged; they reach neither the handler nor MainSDK.
        Log.i("LoginTask", "login for " + gameName + " (" + gamePkg + ")");
        this.callBack = callBack;
        // Registering before MainSDK.login lets an answer given during that call reach this
        // callback; a later start replaces any earlier waiting task, which then never hears back.
        QuickLoginHandler.getInstance().waitLogin(callBack);
        MainSDK.login(activity, QuickLoginHandler.getInstance());
    }

    public void release() {
        // If start never ran, callBack is null, which drop ignores, so nothing is answered.
        QuickLoginHandler.getInstance().releaseLogin(callBack);
    }
}
