/*
 * Two callbacks: an int with a string, or an int with two strings.
 */
package com.app.splash.listener;

public interface IntStringListener {
    void handleIntString(int action, String message);
    void handleIntStringString(int flag, String action, String result);
}
