/*
 * Implements the channel's CallBackAll listener as a lazily made singleton. Init results answer
 * its own PendingAction, pay results go to PayHandler's, and every channel logout goes to
 * UserInfoUpdateHandler. The login hooks do nothing here, so the login task's answer never passes
 * through this class.
 */
package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.lanritra.basicprj.bean.CsdkLoginBean;
import com.lanritra.basicprj.callback.CallBackAll;

/**
 * What the channel (MainSDK) reports: its init answers the waiting init task; pay results go to
 * PayHandler, logouts to UserInfoUpdateHandler.
 */
public class ChannelApiHandler implements CallBackAll {
    private static ChannelApiHandler sInstance;
    private final PendingAction init = new PendingAction();

    public static ChannelApiHandler getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelApiHandler();
        }
        return sInstance;
    }

    public void init() {
        // Clears any waiting init callback, which then never receives an answer.
        init.clear();
    }

    /** The init task that the channel's next init answer goes to. */
    public void waitInit(OUniActionCallBack callBack) {
        init.set(callBack);
    }

    /** A released init task gets no answer. */
    public void releaseInit(OUniActionCallBack callBack) {
        init.drop(callBack);
    }

    @Override
    public void authSuccess() {
        // Code 1 with no data; answer clears the wait first, so a second authSuccess reaches no
        // one.
        init.answer(1, null);
    }

    @Override
    public void authFail(int code, String msg) {
        // Code 0 carries the channel's message as data; the channel's own error code is dropped.
        init.answer(0, msg);
    }

    /** MainSDK hands the channel's login on to the deep login, whose result QuickLoginHandler gets. */
    @Override
    public void loginSuccess(CsdkLoginBean loginBean) {
    }

    /** MainSDK hands a failed channel login to QuickLoginHandler. */
    @Override
    public void loginFail(int code, String msg) {
    }

    @Override
    public void logoutSuccess() {
        // Every channel logout ends here; onLogout alone decides between success, switch or
        // silence.
        UserInfoUpdateHandler.getInstance().onLogout();
    }

    @Override
    public void paySuccess(String msg) {
        // Code 1 goes to the pay task with the channel's message as data.
        PayHandler.getInstance().answer(1, msg);
    }

    @Override
    public void payFail(int code, String msg) {
        // The channel's code is dropped; only 0 and the message reach the pay task.
        PayHandler.getInstance().answer(0, msg);
    }
}
