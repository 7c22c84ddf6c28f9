/*
 * Read-only, with getters only; error_code and data are untyped Objects, so callers must check
 * their types.
 */
package com.dranolix.gamesdk.model.bean;

/**
 * A server's answer: state "0" is success, errcMsg the message, data the payload; an error_code
 * marks a failed call.
 */
public class ResultWrapper {
    private String state;
    private String errcMsg;
    private Object error_code;
    private Object data;

    public String getState() {
        return state;
    }

    public String getErrcMsg() {
        return errcMsg;
    }

    public Object getError_code() {
        return error_code;
    }

    public Object getData() {
        return data;
    }
}
