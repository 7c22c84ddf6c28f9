/*
 * Runnable that closes the floating window through mLoginTmp when it is set, and otherwise through
 * mLoginTemp.
 */
package com.sdk.bridge;

class CloseFloatWindowTask implements Runnable {
	final PlatformHandler handler;

	CloseFloatWindowTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.closeFloatWindow();
		} else {
			handler.mLoginTemp.closeFloatWindow();
		}
	}
}
