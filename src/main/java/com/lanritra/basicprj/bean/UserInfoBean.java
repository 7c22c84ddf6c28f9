/*
 * A mutable holder for the deep-login user, kept in UserHelper; MainSDK uses its token for orders
 * and for the floating view's token login, and its username as that login's names.
 */
package com.lanritra.basicprj.bean;

/** The user that the deep login gave. */
public class UserInfoBean {
    private String token;
    private String username;
    private String h5SpeedConfig;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setH5SpeedConfig(String h5SpeedConfig) {
        this.h5SpeedConfig = h5SpeedConfig;
    }
}
