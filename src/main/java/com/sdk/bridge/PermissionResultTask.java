/*
 * Passes a permission result to mLoginTmp and, when getPayFunc approves
 * "onRequestPermissionsResult", to mPayTmp after checkTemp. Unlike the other forwarding tasks, it
 * has no mLoginTemp or mPayTemp branch. When mLoginTmp is null the login side receives nothing,
 * and mPayTemp is never called.
 */
package com.sdk.bridge;

import com.elvano.bcore.base.BCoreLog;

class PermissionResultTask implements Runnable {

	final PlatformHandler platform;

	final int requestCode;
	final int[] grantResults;
	final String[] permissions;

	PermissionResultTask(PlatformHandler platform, int requestCode,
			String[] permissions, int[] grantResults) {
		super();
		this.platform = platform;
		this.requestCode = requestCode;
		this.permissions = permissions;
		this.grantResults = grantResults;
	}

	@Override
	public void run() {
		if (platform.mLoginTmp != null) {
			platform.mLoginTmp.onRequestPermissionsResult(requestCode,
					permissions, grantResults);
		}
		if (platform.getPayFunc("onRequestPermissionsResult")) {
			BCoreLog.d("onRequestPermissionsResult call pay interface");
			if (platform.checkTemp(platform.mPayTmp)) {
				platform.mPayTmp.onRequestPermissionsResult(requestCode,
						permissions, grantResults);
			}
		}
	}
}
