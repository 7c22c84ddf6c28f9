/*
 * Logs a user in through one shared instance. A password login, and the token login of
 * LoginTaskRunner, each build a name/value form and call loginWith. loginWith runs a
 * LoginRequestTask that posts the form to the login endpoint in its background step. On success
 * the returned UserInfo gets a password and a login time, is written to UserInfoStore as the last
 * account, and is set on UserSession, which isLogin reads. On error only a toast shows.
 */
package com.norlatro.layout.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.norlatro.layout.base.LoginRequestTask;
import com.norlatro.layout.base.RequestFailedException;
import com.norlatro.layout.bean.UserInfo;
import com.norlatro.layout.bean.response.ResultWrapper;
import com.norlatro.layout.callback.function.RequestCallBack;
import com.norlatro.layout.http.GsonHelper;
import com.norlatro.layout.main.MixSDK;
import com.norlatro.layout.storage.UserInfoStore;
import com.norlatro.layout.storage.UserSession;
import com.pudding.toast.ToastUtils;

/**
 * 登录: logs in on the maker's server. The user it answers becomes the session's and the last
 * stored account (keeping the password it logged in with, or the one stored before), and the
 * floating ball shows over the login activity.
 */
public class LoginManager {
    /**
     * Created with the class and shared by every caller; it holds no state of its own.
     */
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Reads UserSession, not UserInfoStore, so an account that is only stored on the device does
     * not count as logged in.
     */
    public boolean isLogin() {
        return UserSession.getUserInfo() != null;
    }

    /** 账密登录 */
    public void login(Context context, String account, String password) {
        // The password goes into the form and is also passed separately as the one to store with
        // the account.
        loginWith(context, password, "account", account, "password", password);
    }

    /** Logs in with the form (name, value, …); password is null for a login without one. */
    public void loginWith(final Context context, final String password, final String... form) {
        // Only an Activity context is registered as the login activity and later gets the floating
        // ball; any other context logs in without either.
        if (context instanceof Activity) {
            MixSDK.setLoginActivity((Activity) context);
        }
        new LoginRequestTask(context, new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() throws RequestFailedException {
                // The form's varargs are sent as alternating names and values. The TypeToken makes
                // the result parse as a wrapped UserInfo, which onSuccess casts back.
                return GsonHelper.post(GsonHelper.LOGIN, new TypeToken<ResultWrapper<UserInfo>>() {
                }.getType(), form);
            }

            @Override
            public void onSuccess(String msg, Object data) {
                UserInfo user = (UserInfo) data;
                UserInfoStore store = new UserInfoStore(context);
                UserInfo stored = store.getUserInfoByAccount(user.getAccount());
                // Example: a token login passes null, so if the account was stored before with
                // password p, p is kept, and otherwise null is stored. A password login always
                // stores the password it used.
                user.setPassword(password != null || stored == null ? password : stored.getPassword());
                // Milliseconds as a string; UserInfoStore.getPasswordUser parses it back to pick
                // the most recent account.
                user.setLastLoginTime(System.currentTimeMillis() + "");
                // saveUserInfo also marks this account as the last one logged in, which
                // UserInfoStore.getLoginUser follows.
                store.saveUserInfo(user);
                store.close();
                UserSession.setUserInfo(user);
                if (context instanceof Activity) {
                    FloatLifecycleManager.getInstance().show((Activity) context);
                }
            }

            @Override
            public void onError(String msg, Object data) {
                // Only the message is shown; the session and the store stay as they were.
                ToastUtils.show(msg);
            }
        }).execute();
    }
}
