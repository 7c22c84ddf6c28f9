/*
 * Runnable that reports leaving the game via mLoginTmp when it is set, and otherwise via
 * mLoginTemp with the session's role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class ExitGameTask implements Runnable {

	final PlatformHandler handler;

	ExitGameTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.onExitGame();
		} else {
			handler.mLoginTemp.onExitGame(GameDataManager.getInstance().getSession().toRoleInfo());
		}

	}
}
