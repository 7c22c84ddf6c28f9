/*
 * Single callback that receives three strings in one call.
 */
package com.app.splash.listener;

public interface TripleStringListener {
    void handleTriple(String value1, String value2, String value3);
}
