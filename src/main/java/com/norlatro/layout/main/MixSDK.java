/*
 * Static entry points over the session. Login state comes from LoginManager, and logout clears
 * UserSession and hides the ball. The stored activity also serves as the context that GsonHelper
 * and the stores use.
 */
package com.norlatro.layout.main;

import android.app.Activity;
import android.content.Context;

import com.norlatro.layout.manager.FloatLifecycleManager;
import com.norlatro.layout.manager.LoginManager;
import com.norlatro.layout.storage.UserSession;

/**
 * The SDK's session facade: whether a user is logged in, the activity the login ran on, logout.
 */
public class MixSDK {
    /**
     * Null until setLoginActivity runs, so getContext returns null before any login.
     */
    private static Activity loginActivity;

    public MixSDK() {
    }

    public static boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    /** Ends the session: the user and the float info go, and so does the floating ball. */
    public static void logoutAccount() {
        // Clearing the float info makes the next ball tap request it again.
        UserSession.setUserInfo(null);
        UserSession.setFloatInfo(null);
        FloatLifecycleManager.getInstance().hide();
    }

    public static void setLoginActivity(Activity activity) {
        loginActivity = activity;
    }

    public static Activity getLoginActivity() {
        return loginActivity;
    }

    /** The activity the login ran on. */
    public static Context getContext() {
        return loginActivity;
    }

    /** 当前时间 (ms). */
    public long getNewTime() {
        return System.currentTimeMillis();
    }
}
