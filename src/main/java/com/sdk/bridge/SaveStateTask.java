/*
 * Passes outState to the login object, mLoginTmp if set or else mLoginTemp. Then, when getPayFunc
 * approves "onSaveInstanceState", it goes to the first of mPayTmp and mPayTemp that passes
 * checkTemp, with both receiving the same Bundle in that order.
 */
package com.sdk.bridge;

import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;

class SaveStateTask implements Runnable {

	final Bundle outState;
	final PlatformHandler platform;

	SaveStateTask(PlatformHandler platform, Bundle outState) {
		super();
		this.platform = platform;
		this.outState = outState;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.onSaveInstanceState(outState);
		} else {
			platform.mLoginTemp.onSaveInstanceState(outState);
		}
		if (platform.getPayFunc("onSaveInstanceState")) {
			BCoreLog.d("onSaveInstanceState call pay interface");

			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.onSaveInstanceState(outState);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.onSaveInstanceState(outState);
			}
		}
	}
}
