/*
 * Single callback that receives a string followed by two ints.
 */
package com.app.splash.listener;

public interface StringIntIntListener {
    void handleStringIntInt(String action, int flag, int result);
}
