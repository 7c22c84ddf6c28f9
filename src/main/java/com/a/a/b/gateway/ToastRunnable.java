/*
 * When run, writes a debug log line and shows the stored message as a long toast on the activity
 * returned by PlatformModule.
 */
package com.a.a.b.gateway;

import android.app.Activity;
import android.widget.Toast;

import com.sdk.bridge.PlatformModule;
import com.elvano.bcore.base.BCoreLog;

class ToastRunnable implements Runnable {

    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        BCoreLog.d("getOrderId: 商户余额不足");
        Activity activity = PlatformModule.getInstance().getActivity();
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
