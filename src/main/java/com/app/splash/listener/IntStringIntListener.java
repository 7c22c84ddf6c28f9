/*
 * Two callbacks: a flag with a message, and the same plus an int result.
 */
package com.app.splash.listener;

public interface IntStringIntListener {
    void handleIntStringEvent(int flag, String message);
    void handleIntStringIntEvent(int flag, String message, int result);
}
