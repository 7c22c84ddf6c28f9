/*
 * Generic envelope for every answer read through GsonHelper: status, error and message fields plus
 * a typed data payload. Gson skips the three transient fields, so JSON never fills them;
 * GsonHelper.post sets them after parsing.
 */
package com.norlatro.layout.bean.response;

/**
 * The maker's answer: state "0" is success, "10" an expired login, "4" a replaced token; a
 * non-null error_code is a failure. GsonHelper adds what the request was made with: its URL,
 * account and access token.
 */
public class ResultWrapper<T> {
    /**
     * Gson matches these field names to the JSON keys, so error_code and errcMsg must keep their
     * spellings.
     */
    private String error_code;
    private String state;
    private String errcMsg;
    private T data;
    private transient String localHostURL;
    private transient String account;
    private transient String accessToken;

    public String getError_code() {
        return error_code;
    }

    public String getState() {
        return state;
    }

    public String getErrcMsg() {
        return errcMsg;
    }

    public T getData() {
        return data;
    }

    public String getLocalHostURL() {
        return localHostURL;
    }

    public void setLocalHostURL(String localHostURL) {
        this.localHostURL = localHostURL;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
