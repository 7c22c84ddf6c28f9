/*
 * Passes a configuration change first to the login object, mLoginTmp if set or else mLoginTemp.
 * Then, when getPayFunc approves "onConfigurationChanged", it goes to the first of mPayTmp and
 * mPayTemp that passes checkTemp. Unlike the activity-result path, no role info is attached.
 */
package com.sdk.bridge;

import android.content.res.Configuration;

import com.elvano.bcore.base.BCoreLog;

class ConfigChangedTask implements Runnable {

	final Configuration newConfig;
	final PlatformHandler platform;

	ConfigChangedTask(PlatformHandler platform, Configuration newConfig) {
		super();
		this.platform = platform;
		this.newConfig = newConfig;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.onConfigurationChanged(newConfig);
		} else {
			platform.mLoginTemp.onConfigurationChanged(newConfig);
		}
		if (platform.getPayFunc("onConfigurationChanged")) {
			BCoreLog.d("onConfigurationChanged call pay interface");

			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.onConfigurationChanged(newConfig);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.onConfigurationChanged(newConfig);
			}
		}
	}
}
