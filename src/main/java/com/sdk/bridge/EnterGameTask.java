/*
 * Runnable that reports entering the game to the login object and, when enabled, to a pay object.
 * mLoginTmp is called without arguments, while mLoginTemp receives role info built from the
 * current session.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class EnterGameTask implements Runnable {
	final PlatformHandler handler;

	EnterGameTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.onEnterGame();
		} else {
			handler.mLoginTemp.onEnterGame(GameDataManager.getInstance().getSession().toRoleInfo());
		}

		// getPayFunc("onEnterGame") gates the pay notification. checkTemp picks mPayTmp first and
		// mPayTemp second.
		if (handler.getPayFunc("onEnterGame")) {
			BCoreLog.d("enterGame call pay interface");
			if (handler.checkTemp(handler.mPayTmp)) {
				handler.mPayTmp.onEnterGame();
			} else if (handler.checkTemp(handler.mPayTemp)) {
				handler.mPayTemp.onEnterGame(GameDataManager.getInstance().getSession().toRoleInfo());
			}
		}
	}
}
