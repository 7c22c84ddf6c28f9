/*
 * Receives MainSDK.login's outcome; loginFailed also reports code -1 for a login called before
 * init.
 */
package com.lanritra.basicprj.callback;

import com.lanritra.basicprj.bean.UserInfoBean;

public interface LoginCallBack {
    void loginSuccess(UserInfoBean userInfo);

    void loginFailed(int code, String msg);
}
