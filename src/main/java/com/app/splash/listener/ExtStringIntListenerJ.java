/*
 * Another SplashEventListener subtype with no extra methods; implementers supply handleStringInt.
 */
package com.app.splash.listener;

public interface ExtStringIntListenerJ extends SplashEventListener{
}
