/*
 * An immutable result that DeepLoginControl builds from the answer's data object; each field holds
 * whatever getString returned for its key, so each may be null.
 */
package com.lanritra.basicprj.bean.response;

/** The deep login's answer. */
public class LoginResponse {
    private final String token;
    private final String username;
    private final String h5SpeedConfig;

    public LoginResponse(String token, String username, String h5SpeedConfig) {
        this.token = token;
        this.username = username;
        this.h5SpeedConfig = h5SpeedConfig;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getH5SpeedConfig() {
        return h5SpeedConfig;
    }
}
