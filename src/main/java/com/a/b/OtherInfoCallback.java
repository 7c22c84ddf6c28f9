/*
 * Final step before the OUni pay call. On code 1 it parses the response, takes its data string as
 * the CP signature and calls c.doPay with the values kept in OrderIdCallback plus the order and
 * product ids.
 */
package com.a.b;

import com.sdk.bridge.ResultDispatcher;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.su.platform.utils.BaseTools.IOtherJsonCallBack;

import org.json.JSONObject;

/**
 * 请求other接口参数
 */
class OtherInfoCallback implements IOtherJsonCallBack {
    final OrderIdCallback orderCallback;

    final String orderId;
    final String productId;

    OtherInfoCallback(OrderIdCallback orderCallback, String orderId, String productId) {
        this.orderCallback = orderCallback;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void onCallBack(int code, String data) {
        // Any other code is dropped here, so neither doPay nor a pay result is triggered.
        if (code == 1) {
            // Malformed JSON, a missing data key, or any exception thrown by doPay itself ends in
            // the catch below and is reported as pay result -10204.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String cpSign = jsonObject.getString("data");
                BCoreLog.d("data:" + cpSign);
                orderCallback.sdk.doPay(orderCallback.amount, orderId, orderCallback.productName, orderCallback.productDesc, productId, cpSign, orderCallback.roleInfo);
            } catch (Exception e) {
                e.printStackTrace();
                BCoreLog.d(  "支付失败 other接口解析异常");
                ResultDispatcher.getInstance().onPayResult("支付失败 other接口解析异常", -10204);
            }
        }
    }
}
