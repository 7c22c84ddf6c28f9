/*
 * Runnable that attaches the stored Context to whichever login object the handler holds. It
 * prefers mLoginTmp and falls back to mLoginTemp only when mLoginTmp is null.
 */
package com.sdk.bridge;

import android.content.Context;

class AttachContextTask implements Runnable {
	final PlatformHandler handler;
	final Context context;

	AttachContextTask(PlatformHandler platformHandler, Context ctx) {
		handler = platformHandler;
		context = ctx;
	}

	@Override
	public void run() {
		if (handler.mLoginTmp != null) {
			handler.mLoginTmp.attachBaseContext(context);
			return;
		} else {
			handler.mLoginTemp.attachBaseContext(context);
			return;
		}
	}
}
