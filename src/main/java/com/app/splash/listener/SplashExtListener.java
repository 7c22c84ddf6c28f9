/*
 * SplashEventListener subtype without added methods, inheriting only handleStringInt.
 */
package com.app.splash.listener;

public interface SplashExtListener extends SplashEventListener{

}
