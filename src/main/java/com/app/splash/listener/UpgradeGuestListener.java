/*
 * Another SplashEventListener subtype with no members; GuestUpgradeListener extends it.
 */
package com.app.splash.listener;

public interface UpgradeGuestListener extends SplashEventListener {

}
