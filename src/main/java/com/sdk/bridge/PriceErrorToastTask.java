/*
 * Runnable that shows a short Toast on PlatformModule's current activity, telling the user the
 * item price is abnormal and to contact customer service.
 */
package com.sdk.bridge;

import android.widget.Toast;

class PriceErrorToastTask implements Runnable {

final PlatformHandler handler;

	PriceErrorToastTask(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void run() {
		Toast.makeText(PlatformModule.getInstance().getActivity(), "商品价格异常，请联系客服", Toast.LENGTH_SHORT).show();
	}
}
