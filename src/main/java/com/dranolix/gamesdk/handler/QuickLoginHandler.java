/*
 * Implements the channel's LoginCallBack as a lazily made singleton with one waiting login
 * callback. Success stores the user in LoginHandler and reports it to the collector before the
 * task hears code 1. Failure reports to the collector and answers code 0 without touching the
 * stored user.
 */
package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.model.params.OUniUserInfo;
import com.lanritra.basicprj.bean.UserInfoBean;
import com.lanritra.basicprj.callback.LoginCallBack;
import com.norlatro.messagecollect.CollectManager;

/**
 * The result of the channel's login and the deep login after it (MainSDK.login): it logs the user
 * in to LoginHandler and answers the waiting login task.
 */
public class QuickLoginHandler implements LoginCallBack {
    private static QuickLoginHandler sInstance;
    private final PendingAction login = new PendingAction();

    public static QuickLoginHandler getInstance() {
        if (sInstance == null) {
            sInstance = new QuickLoginHandler();
        }
        return sInstance;
    }

    public void init() {
        // Clears any waiting login task, which then never hears back.
        login.clear();
    }

    public void waitLogin(OUniActionCallBack callBack) {
        login.set(callBack);
    }

    /** A login task released before its answer is told it was canceled. */
    public void releaseLogin(OUniActionCallBack callBack) {
        if (login.drop(callBack)) {
            callBack.onActionResult(2, null);
        }
    }

    @Override
    public void loginSuccess(UserInfoBean userInfo) {
        // The user is built from the bean's token and user name; that same instance goes to
        // LoginHandler and to the task.
        OUniUserInfo user = new OUniUserInfo(userInfo.getToken(), userInfo.getUsername());
        // Stored before the answer, so a task reading LoginHandler inside its callback already
        // sees it; the store happens even with no task waiting.
        LoginHandler.getInstance().setUser(user);
        CollectManager.getInstance().onEventLogin(user.getUserName(), true);
        login.answer(1, user);
    }

    @Override
    public void loginFailed(int code, String msg) {
        // An empty user name marks the failed login for the collector; the channel's code is
        // dropped.
        CollectManager.getInstance().onEventLogin("", false);
        login.answer(0, msg);
    }
}
