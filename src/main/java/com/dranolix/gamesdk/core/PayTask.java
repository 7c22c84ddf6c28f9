/*
 * Waits on PayHandler, then starts MainSDK.pay with an order bean built from the money and name;
 * release withdraws the wait and answers 2.
 */
package com.dranolix.gamesdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dranolix.gamesdk.callback.OUniActionCallBack;
import com.dranolix.gamesdk.handler.PayHandler;
import com.lanritra.basicprj.bean.PayOrderInfoBean;
import com.lanritra.basicprj.main.MainSDK;

/**
 * Pays through the channel (deep order, then the channel's recharge) for whole yuan of the money;
 * the answer (1, 0 with the message, 2 when released first) reaches the callback through
 * PayHandler.
 */
public class PayTask {
    private final Activity activity;
    private OUniActionCallBack callBack;

    public PayTask(Context context) {
        activity = (Activity) context;
    }

    public void start(OUniActionCallBack callBack, String openId, String orderId, String money, String name, String gamePkg) {
        // openId, orderId and gamePkg are only logged; the order bean gets just the whole money
        // and the name.
        Log.i("PayTask", "pay " + money + " for " + openId + ", order " + orderId + " (" + gamePkg + ")");
        this.callBack = callBack;
        PayHandler.getInstance().waitPay(callBack);
        // The int cast drops the fraction: "6.99" becomes 6 and "0.5" becomes 0; money that is not
        // a number throws NumberFormatException before MainSDK.pay, with the callback left
        // waiting.
        MainSDK.pay(activity, new PayOrderInfoBean((int) Float.parseFloat(money), name));
    }

    public void release() {
        PayHandler.getInstance().releasePay(callBack);
    }
}
