/*
 * Callback a game implements to receive a result code, message and JSON data.
 */
package com.a.c.bridge;

/**
 * <p>Description: 结果回调</p>
 */
public interface ResultCallback {
    void callBack(int ret, String msg, String jsonData);
}
