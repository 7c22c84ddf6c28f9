/*
 * A lazily made singleton holding one user reference, written by QuickLoginHandler and cleared by
 * UserInfoUpdateHandler.
 */
package com.dranolix.gamesdk.handler;

import com.dranolix.gamesdk.model.params.OUniUserInfo;

/**
 * The user that the last login gave, until a logout.
 */
public class LoginHandler {
    private static LoginHandler sInstance;
    private OUniUserInfo user;

    public static LoginHandler getInstance() {
        if (sInstance == null) {
            sInstance = new LoginHandler();
        }
        return sInstance;
    }

    public void init() {
        // Forgets the user without telling the logout callback or the collector.
        user = null;
    }

    /** Null when no one is logged in. */
    public OUniUserInfo getUser() {
        return user;
    }

    public void setUser(OUniUserInfo user) {
        this.user = user;
    }
}
