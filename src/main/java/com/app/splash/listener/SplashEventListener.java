/*
 * Base string-and-int callback, extended by five marker interfaces in this package.
 */
package com.app.splash.listener;

public interface SplashEventListener {
    void handleStringInt(String value1, int value2);
}
