/*
 * Runnable that calls exit on mLoginTmp when it is set, and otherwise on mLoginTemp with role info
 * from the current session.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class ExitTask implements Runnable {
	final PlatformHandler handler;

	ExitTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.exit();
		} else {
			handler.mLoginTemp.exit(GameDataManager.getInstance().getSession().toRoleInfo());
		}
	}
}
