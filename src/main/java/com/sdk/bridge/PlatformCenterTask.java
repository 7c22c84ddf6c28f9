/*
 * Runnable that opens the user or platform center, via mLoginTmp when it is set, and otherwise via
 * mLoginTemp with the session's role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class PlatformCenterTask implements Runnable {
	final PlatformHandler handler;	

	PlatformCenterTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.openUserCenter();

		} else {
			handler.mLoginTemp.enterPlatformCenter(GameDataManager.getInstance().getSession().toRoleInfo());
		}
	}
}
