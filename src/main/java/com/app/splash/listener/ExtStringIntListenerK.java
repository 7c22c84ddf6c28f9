/*
 * SplashEventListener subtype declaring nothing more, so implementers write only handleStringInt.
 */
package com.app.splash.listener;

public interface ExtStringIntListenerK extends SplashEventListener{
}
