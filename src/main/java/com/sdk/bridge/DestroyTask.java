/*
 * Shuts the game down. It notifies the login object and, if getPayFunc approves "onDestroy", one
 * pay object, then finishes the activity and ends the process with status 0.
 */
package com.sdk.bridge;

import android.app.Activity;

import com.elvano.bcore.base.BCoreLog;

class DestroyTask implements Runnable {

	final PlatformHandler platform;

	DestroyTask(PlatformHandler platform) {
		super();
		this.platform = platform;
	}

	@Override
	public void run() {
		try {

			if (platform.mLoginTmp != null) {
				platform.mLoginTmp.onDestroy();
			} else {
				platform.mLoginTemp.onDestroy();
			}

			if (platform.getPayFunc("onDestroy")) {
				BCoreLog.d("onDestroy call pay interface");

				if (platform.checkTemp(platform.mPayTmp)) {
					platform.mPayTmp.onDestroy();
				} else if (platform.checkTemp(platform.mPayTemp)) {
					platform.mPayTemp.onDestroy();
				}
			}
		} catch (Exception e) {
			// shutdown goes on even if a platform callback fails
		}

		Activity activity = PlatformModule.getInstance().getActivity();
		// Skips finish() when the activity is already finishing, so finish is not requested twice.
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
		System.exit(0);
	}
}
