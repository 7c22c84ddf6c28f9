/*
 * Passes a new intent, without role info, to the login object, preferring mLoginTmp over
 * mLoginTemp. When getPayFunc approves "onNewIntent", it also goes to the first of mPayTmp and
 * mPayTemp that passes checkTemp.
 */
package com.sdk.bridge;

import android.content.Intent;

import com.elvano.bcore.base.BCoreLog;

class NewIntentTask implements Runnable {

	final Intent intent;
	final PlatformHandler platform;

	NewIntentTask(PlatformHandler platform, Intent intent) {
		super();
		this.platform = platform;
		this.intent = intent;
	}

	@Override
	public void run() {

		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.onNewIntent(intent);
		} else {
			platform.mLoginTemp.onNewIntent(intent);
		}

		if (platform.getPayFunc("onNewIntent")) {

			BCoreLog.d("onNewIntent call pay interface");

			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.onNewIntent(intent);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.onNewIntent(intent);
			}
		}
	}
}
