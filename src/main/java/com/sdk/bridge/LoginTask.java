/*
 * Starts login by calling login() on mLoginTmp when it is set. Otherwise it calls loginMode2 on
 * mLoginTemp, passing the current session's role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class LoginTask implements Runnable {

	final PlatformHandler platform;

	LoginTask(PlatformHandler platform) {
		super();
		this.platform = platform;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.login();
		} else {
			platform.mLoginTemp.loginMode2(
					GameDataManager.getInstance().getSession().toRoleInfo());
		}
	}
}
