/*
 * Runnable that reports role creation to the login object first, then optionally to a pay object.
 * mLoginTmp takes the call with no arguments, while mLoginTemp gets the session's role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class CreateRoleTask implements Runnable {
	final PlatformHandler handler;

	CreateRoleTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.onCreateRole();
		} else {
			handler.mLoginTemp.onCreatRole(GameDataManager.getInstance().getSession().toRoleInfo());
		}

		// The pay side is notified only when getPayFunc approves this name. mPayTmp is tried
		// before mPayTemp, each gated by checkTemp, and nothing is sent if neither passes.
		if (handler.getPayFunc("onCreatRole")) {
			BCoreLog.d("createRole call pay interface");
			if (handler.checkTemp(handler.mPayTmp)) {
				handler.mPayTmp.onCreateRole();
			} else if (handler.checkTemp(handler.mPayTemp)) {
				handler.mPayTemp.onCreatRole(GameDataManager.getInstance().getSession().toRoleInfo());
			}
		}
	}
}
