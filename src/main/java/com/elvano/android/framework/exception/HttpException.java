/*
 * Carries a failed request's code along with its message. The cause-taking constructor always sets
 * the code to 0, and the other constructor stores whatever code it is given.
 */
package com.elvano.android.framework.exception;

/**
 * A failed request: the HTTP status, or 0 when no response came.
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
