package com.sdk.splash.listener;

import com.app.splash.listener.UpgradeGuestListener;

/**
 * The game's listener for the result of a guest account upgrade.
 */
public interface GuestUpgradeListener extends UpgradeGuestListener {

}
