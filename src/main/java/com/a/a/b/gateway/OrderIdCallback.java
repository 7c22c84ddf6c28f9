/*
 * Handles the create-order response started by SdkApi.requestOrderId. Status 1 yields the server
 * order id; any other status is passed to handleErrorCode and reported; a parse failure becomes
 * status -140. The PayResultCallback then gets the status, the raw response and the order id,
 * which stays empty on every failure path.
 */
package com.a.a.b.gateway;

import android.text.TextUtils;

import com.sdk.core.bridge.gateway.callback.PayResultCallback;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.ReportUtils;

import org.json.JSONObject;

class OrderIdCallback implements BCoreHttp.BCoreHttpListener {
    final PayResultCallback callback;

    OrderIdCallback(PayResultCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        BCoreLog.d("getOrderId: http回调");
        int status;
        String msg = "";
        String osdkOrderId = "";
        try {
            JSONObject jsonRoot = new JSONObject(result);
            BCoreLog.d("getOrderId: 开始解析static msg orderid");
            status = jsonRoot.getInt("status");
            if (status != 1) {
                BCoreLog.d("getOrderId: 获取订单号失败");
                // If msg is missing, getString throws here, so the catch replaces the status with
                // -140 and handleErrorCode is skipped.
                msg = jsonRoot.getString("msg");
                SdkApi.handleErrorCode(status, msg);
                ReportUtils.reportMonitor("GetOrderFailed", "下单失败", status, msg);
                SdkApi.reportPayException(String.valueOf(status), BCoreUrls.getInstance().getOrderIDUrls()[0], "下单失败：resp = " + result);
            } else {
                osdkOrderId = jsonRoot.getString("orderId");
            }
        } catch (Exception e) {
            BCoreLog.d("getOrderId: 解析崩溃获取订单号失败");
            status = -140;
            msg = e.getMessage();
            ReportUtils.reportMonitor("GetOrderFailed", "下单失败", -140, msg);
            SdkApi.reportPayException(String.valueOf(-140), BCoreUrls.getInstance().getOrderIDUrls()[0], "下单接口解析数据崩溃：resp = " + result + "，error = " + msg);
        }
        BCoreLog.d("json result :" + result + ",status=" + status + ", msg=" + msg);

        if (callback != null) {
            BCoreLog.d("getOrderId: http回调");
            // The raw body is passed whenever it is non-empty; only a null or empty response,
            // which also fails parsing as -140, sends the exception message instead.
            callback.onResult(status, TextUtils.isEmpty(result) ? msg : result, osdkOrderId);
        }

    }
}
