/*
 * Keeps one live task per SDK action (init, login, pay and exit) behind a lazily created single
 * instance. Each start method releases the earlier task of the same kind, builds a new one on the
 * given context and starts it with the caller's arguments, so a repeated call replaces the earlier
 * task instead of adding to it. The four task slots are independent: starting a login leaves a
 * running pay task in place.
 */
package com.dranolix.gamesdk.manager;

import android.content.Context;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.core.ExitTask;
import com.dranolix.gamesdk.core.InitTask;
import com.dranolix.gamesdk.core.LoginTask;
import com.dranolix.gamesdk.core.PayTask;

public class ActionDispatcher {
    private InitTask initTask;
    private LoginTask loginTask;
    private PayTask payTask;
    private ExitTask exitTask;
    private static ActionDispatcher sInstance;

    private ActionDispatcher() {

    }

    public static ActionDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ActionDispatcher();
        }

        return sInstance;
    }

    public void startInit(Context context, OUniActionCallBack callBack) {
        // Releasing first means a second startInit drops the earlier task before the new one
        // begins; the other three start methods repeat this release-then-replace order.
        if (initTask != null) {
            initTask.release();
        }

        initTask = new InitTask(context);

        initTask.start(callBack);
    }

    public void startLogin(Context context, OUniActionCallBack callBack, String gameName, String gamePkg) {
        if (loginTask != null) {
            loginTask.release();
        }

        loginTask = new LoginTask(context);

        loginTask.start(callBack, gameName, gamePkg);
    }

    public void startPay(Context context, OUniActionCallBack callBack, String openId, String orderId, String money, String name, String gamePkg) {
        if (payTask != null) {
            payTask.release();
        }

        payTask = new PayTask(context);

        payTask.start(callBack, openId, orderId, money, name, gamePkg);
    }

    public void startExit(Context context) {
        if (exitTask != null) {
            exitTask.release();
        }

        exitTask = new ExitTask(context);
        exitTask.start();
    }
}
