/*
 * Carries a logged-in account's identity and tokens between the session, the stores and the
 * requests. Only the password, the access and refresh tokens and the last login time have setters.
 * Id, name, account, token and login type are filled only by the copy constructor or by direct
 * field writes.
 */
package com.norlatro.layout.bean;

/**
 * 登录用户: the account, its tokens (accessToken for the SDK's requests, token for the H5 pages)
 * and, after an account login, its password.
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String account;
    private String password;
    private String token;
    private String accessToken;
    /**
     * GsonHelper.requestAutoLogin posts this together with the account; a null value is sent as an
     * empty string.
     */
    private String refreshToken;
    private String loginType;
    /**
     * Kept as a plain string with no parsing here, so its format is whatever the writer used.
     */
    private String lastLoginTime;

    public UserInfo() {
    }

    /**
     * A copy. Every field is an immutable String, so a deep copy and a shallow one are the same
     * and the flag changes nothing.
     */
    public UserInfo(UserInfo src, boolean deep) {
        // src must not be null, because its fields are read straight away.
        userId = src.userId;
        userName = src.userName;
        account = src.account;
        password = src.password;
        token = src.token;
        accessToken = src.accessToken;
        refreshToken = src.refreshToken;
        loginType = src.loginType;
        lastLoginTime = src.lastLoginTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
