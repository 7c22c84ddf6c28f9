/*
 * Forwards another module's callback unchanged to the login object, mLoginTmp if set or else
 * mLoginTemp. Then, when getPayFunc approves "onModuleCallback", it goes to at most one pay
 * object, trying mPayTmp before mPayTemp.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class ModuleCallbackTask implements Runnable {

	final String moduleName;
	final PlatformHandler platform;
	final String result;

	ModuleCallbackTask(PlatformHandler platform, String moduleName,
			String result) {
		super();
		this.platform = platform;
		this.moduleName = moduleName;
		this.result = result;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp
					.onModuleCallback(moduleName, result);
		} else {
			platform.mLoginTemp
					.onModuleCallback(moduleName, result);

		}
		if (platform.getPayFunc("onModuleCallback")) {
			BCoreLog.d("onModuleCallback call pay interface");
			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp
						.onModuleCallback(moduleName, result);
			} else if (platform.checkTemp(platform.mPayTemp)) {
				platform.mPayTemp.onModuleCallback(moduleName,
						result);
			}
		}
	}
}
