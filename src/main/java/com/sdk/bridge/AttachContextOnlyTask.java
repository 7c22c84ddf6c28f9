/*
 * Runnable that passes the stored Context to mLoginTemp.attachBaseContext on the handler; unlike
 * AttachContextTask, it never consults mLoginTmp.
 */
package com.sdk.bridge;

import android.content.Context;

class AttachContextOnlyTask implements Runnable {
	final PlatformHandler handler;
	final Context context;

	AttachContextOnlyTask(PlatformHandler platformHandler, Context ctx) {
		handler = platformHandler;
		context = ctx;
	}

	@Override
	public void run() {
		handler.mLoginTemp.attachBaseContext(context);
	}
}
