/*
 * Handles an initialisation error by sending two statistics events under "Error:Init". First comes
 * a funnel step with the base stats data, then a full report with the session stats data.
 */
package com.sdk.bridge;

import android.util.Log;

import com.a.a.b.gateway.GameDataManager;
import com.sdk.core.bridge.gateway.support.safe.ErrorHandler;
import com.elvano.bcore.module.stat.StatsInternal;

class InitErrorReporter implements ErrorHandler {

	final PlatformHandler platform;

	InitErrorReporter(PlatformHandler platform) {
		super();
		this.platform = platform;
	}

	@Override
	public void onError(Exception e) {

		StatsInternal
				.getInstance()
				.reportSuperSDKFunnel(
						"Error:Init",
						"1",
						"打开游戏崩溃",
						GameDataManager.getInstance()
								.getBaseStatsData());
		// Log.getStackTraceString turns the exception and its causes into text, so the report
		// carries the complete trace.
		StatsInternal.getInstance().report("Error:Init", "打开游戏崩溃",
				Log.getStackTraceString(e),
				GameDataManager.getInstance().getStatsData());

	}
}
