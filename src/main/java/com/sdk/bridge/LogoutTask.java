/*
 * Runnable that logs out through mLoginTmp or mLoginTemp by one of three paths. Foreign builds
 * stop the stats timer and log out at once. Logout types 113 and 114 first ask the user to confirm
 * switching accounts. Every other case logs out directly.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.view.ButtonDialog;

class LogoutTask implements Runnable {
	final PlatformHandler handler;

	LogoutTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		int logoutType = 0;
		// getLogoutType may throw; any exception counts as type 0, which leads to the direct
		// logout path unless the build is foreign.
		try {
			if (handler.mLoginTmp != null) {
				logoutType = handler.mLoginTmp.getLogoutType();
			} else {
				logoutType = handler.mLoginTemp.getLogoutType();
			}
		} catch (Exception e) {
			logoutType = 0;
		}

		// The foreign check runs before the type check, so a foreign build never shows the
		// confirmation dialog, even for type 113 or 114.
		if (BCoreUrls.getInstance().isForeign()) {
			StatsInternal.getInstance().stopTimerReport();

			if (handler.mLoginTmp != null) {
				handler.mLoginTmp.logout();
			} else {
				handler.mLoginTemp.logout(GameDataManager.getInstance().getSession().toRoleInfo());
			}
		} else if (logoutType == 113 || logoutType == 114) {// 弹出切换账号确认框
			ButtonDialog.show(PlatformModule.getInstance().getActivity(), "切换账号", "你确定要切换账号吗？", new ButtonDialog.onDefineListener() {

				@Override
				public void onClick() {
					StatsInternal.getInstance().stopTimerReport();
					if (handler.mLoginTmp != null) {
						handler.mLoginTmp.logout();
					} else {
						handler.mLoginTemp.logout(GameDataManager.getInstance().getSession().toRoleInfo());
					}
				}
			}, new ButtonDialog.onCancelListener() {

				@Override
				public void onClick() {
					// Cancelling skips logout and instead reports a logout result through
					// ResultDispatcher with code -10305 and 109 as the third argument.
					ResultDispatcher.getInstance().onLogoutResult("", -10305, 109);
				}
			});
		} else {
			// Unlike the other two paths, this one does not stop the stats timer before logging
			// out.
			if (handler.mLoginTmp != null) {
				handler.mLoginTmp.logout();
			} else {
				handler.mLoginTemp.logout(GameDataManager.getInstance().getSession().toRoleInfo());
			}
		}
	}
}
