/*
 * Single callback receiving a string, an int, and another string.
 */
package com.app.splash.listener;

public interface StringIntStringListener {
    void handleStringIntString(String action, int flag, String message);
}
