/*
 * Immutable after construction: both fields are final and there are no setters, so a new login
 * makes a new instance.
 */
package com.dranolix.gamesdk.model.params;

/**
 * The logged-in user: the deep login's token and user name.
 */
public class OUniUserInfo {
    private final String token;
    private final String userName;

    public OUniUserInfo(String token, String userName) {
        this.token = token;
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }
}
