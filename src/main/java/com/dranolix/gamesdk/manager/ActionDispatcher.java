package com.dranolix.gamesdk.manager;

import android.content.Context;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.core.ExitTask;
import com.dranolix.gamesdk.core.InitTask;
import com.dranolix.gamesdk.core.LoginTask;
import com.dranolix.gamesdk.core.PayTask;

/**
 * Holds at most one live task of each kind (init, login, pay, exit).
 */
public class ActionDispatcher {
    private InitTask initHandler;
    private LoginTask loginHandler;
    private PayTask payHandler;
    private ExitTask exitHandler;
    private static ActionDispatcher sInstance;

    private ActionDispatcher() {

    }

    public static ActionDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ActionDispatcher();
        }

        return sInstance;
    }

    /**
     * The previous init task is released before the new one starts. Tasks of other kinds are not
     * touched.
     */
    public void startInit(Context context, OUniActionCallBack callBack) {
        if (initHandler != null) {
            initHandler.release();
        }

        initHandler = new InitTask(context);

        initHandler.start(callBack);
    }

    /**
     * As with init, only the previous login task is released.
     */
    public void startLogin(Context context, OUniActionCallBack callBack, String gameName, String gamePkg) {
        if (loginHandler != null) {
            loginHandler.release();
        }

        loginHandler = new LoginTask(context);

        loginHandler.start(callBack, gameName, gamePkg);
    }

    public void startPay(Context context, OUniActionCallBack callBack, String openId, String orderId, String money, String name, String gamePkg) {
        if (payHandler != null) {
            payHandler.release();
        }

        payHandler = new PayTask(context);

        payHandler.start(callBack, openId, orderId, money, name, gamePkg);
    }

    public void startExit(Context context) {
        if (exitHandler != null) {
            exitHandler.release();
        }

        exitHandler = new ExitTask(context);
        exitHandler.start();
    }
}
