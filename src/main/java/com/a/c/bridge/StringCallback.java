/*
 * Callback that receives a result code and a message, with no data payload.
 */
package com.a.c.bridge;

/**
 * <p>Description: 接口返回</p>
 */
public interface StringCallback {
    void callBack(int ret, String msg);
}
