/*
 * Holds static helpers and callback types shared by the platform's plugin tools.
 */
package com.elvano.su.platform.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * What the plugin tools share: the order and pay-sign callbacks and two helpers.
 */
public class BaseTools {

    /**
     * The product id the channel is to bill: the "product_id" of the order answer when the server
     * names one (a scheme may map the game's product to another), else the one requested.
     */
    public static String getRelPid(String productId, String message) {
        try {
            // optString gives "" when the key is absent, so {"product_id":"p2"} yields p2 while {}
            // or an unparsable message yields productId.
            String relPid = new JSONObject(message).optString("product_id");
            return relPid.isEmpty() ? productId : relPid;
        } catch (Exception e) {
            return productId;
        }
    }

    public static String getExceptionInfo(Throwable e) {
        // Returns the full stack trace as text for logging.
        return Log.getStackTraceString(e);
    }

    public interface IOrderIdSuccessCallBack {
        void onSuccess(String productId, String orderId);
    }

    public interface IOtherJsonCallBack {
        void onCallBack(int code, String data);
    }
}
