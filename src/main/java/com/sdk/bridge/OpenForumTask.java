/*
 * Runnable that opens the forum through mLoginTmp when it is set, and otherwise through mLoginTemp
 * with the session's role info.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;

class OpenForumTask implements Runnable {
	final PlatformHandler handler;

	OpenForumTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.openForum();
		} else {
			handler.mLoginTemp.openForum(GameDataManager.getInstance().getSession().toRoleInfo());
		}
	}
}
