package com.sdk.splash.listener;

import com.app.splash.listener.ShowLogoListener;

/**
 * The game's splash listener: told "show splash end" with 1 when the logo is gone.
 */
public interface SplashListener extends ShowLogoListener {

}
