/*
 * A plain mutable holder filled by the channel adapter; MainSDK reads only its open id and token
 * and passes them, with the current time in seconds, to the deep login.
 */
package com.lanritra.basicprj.bean;

/** The channel's sign-in, which MainSDK hands on to the deep login. */
public class CsdkLoginBean {
    private String token;
    private String openId;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
