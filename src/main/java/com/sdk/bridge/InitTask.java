/*
 * Initializes the login object with the given Activity. When getPayFunc returns true for "init",
 * it then initializes the first pay object that checkTemp accepts.
 */
package com.sdk.bridge;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class InitTask implements Runnable {

	final Activity activity;
	final PlatformHandler platform;

	InitTask(PlatformHandler platform, Activity activity) {
		super();
		this.platform = platform;
		this.activity = activity;
	}

	@Override
	public void run() {
		// mLoginTemp is called without a null check, so at least one of the two login objects must
		// be set before this task runs.
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.init(activity);
		} else {
			platform.mLoginTemp.init(activity);
		}

		if (platform.getPayFunc("init")) {
			BCoreLog.d("init call pay interface");
			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.init(activity);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.init(activity);
			}
		}
	}
}
