/*
 * Runnable that opens the floating window via mLoginTmp without arguments, or else via mLoginTemp,
 * passing 0, 0 and the session role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class OpenFloatWindowTask implements Runnable {
	final PlatformHandler handler;

	OpenFloatWindowTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.openFloatWindow();
		} else {
			handler.mLoginTemp.openFloatWindow(0, 0, GameDataManager.getInstance().getSession().toRoleInfo());
		}
	}
}
