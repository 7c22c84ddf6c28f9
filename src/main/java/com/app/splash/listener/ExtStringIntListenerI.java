/*
 * Marker subtype of SplashEventListener that adds no methods of its own.
 */
package com.app.splash.listener;

public interface ExtStringIntListenerI extends SplashEventListener {

}
