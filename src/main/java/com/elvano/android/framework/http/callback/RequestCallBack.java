/*
 * The callback that one request reports to. Subclasses must implement onSuccess and onFailure,
 * while onStart does nothing unless overridden. The request URL is plain state that the sender
 * stores through setRequestUrl, so getRequestUrl returns null until that call.
 */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * Answers one request: onStart, then exactly one of onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

    private String requestUrl;

    public void onStart() {
    }

    /** The parsed body; null when the body is empty or does not parse. */
    public abstract void onSuccess(T result);

    public abstract void onFailure(HttpException error, String msg);

    /** The URL that was last requested, retry URLs included. */
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
