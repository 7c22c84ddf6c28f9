/*
 * MainSDK implements this privately to receive the adapter's reports and forwards auth, logout and
 * pay to the implementation the game passes to init; its loginSuccess starts the deep login
 * instead of forwarding.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.CsdkLoginBean;

/**
 * What a channel adapter reports to MainSDK, and what MainSDK reports on to the game (login then
 * goes through the deep login and reaches the game's LoginCallBack instead).
 */
public interface CallBackAll {
    void authSuccess();

    void authFail(int code, String msg);

    void loginSuccess(CsdkLoginBean loginBean);

    void loginFail(int code, String msg);

    void logoutSuccess();

    void paySuccess(String msg);

    void payFail(int code, String msg);
}
