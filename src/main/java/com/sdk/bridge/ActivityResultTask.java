/*
 * Forwards an activity result first to the handler's login object and then, when getPayFunc
 * approves "onActivityResult", to at most one pay object. mLoginTmp is preferred. Otherwise
 * mLoginTemp gets the call, with the current session's role info appended. On the pay side mPayTmp
 * is tried before mPayTemp, and only the first that passes checkTemp is called.
 */
package com.sdk.bridge;

import android.content.Intent;

import com.a.a.b.gateway.GameDataManager;
import com.elvano.bcore.base.BCoreLog;

class ActivityResultTask implements Runnable {

	final Intent data;
	final PlatformHandler platform;
	final int requestCode;
	final int resultCode;

	ActivityResultTask(PlatformHandler platform, int requestCode,
			int resultCode, Intent data) {
		super();
		this.platform = platform;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.onActivityResult(requestCode, resultCode, data);
		} else {
			platform.mLoginTemp.onActivityResult(requestCode, resultCode, data,
					GameDataManager.getInstance().getSession().toRoleInfo());
		}

		if (platform.getPayFunc("onActivityResult")) {

			BCoreLog.d("onActivityResult call pay interface");

			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.onActivityResult(requestCode, resultCode, data);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.onActivityResult(requestCode, resultCode,
						data, GameDataManager.getInstance().getSession().toRoleInfo());
			}
		}
	}
}
