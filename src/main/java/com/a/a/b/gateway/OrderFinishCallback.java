/*
 * Forwards the order-finish check to ResultDispatcher: the server's status and its json field on
 * success, or a fixed parse-failure text with status 0 when the body or either field cannot be
 * read.
 */
package com.a.a.b.gateway;

import com.sdk.bridge.ResultDispatcher;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;

import org.json.JSONObject;

class OrderFinishCallback implements BCoreHttp.BCoreHttpListener {
    @Override
    public void onResult(String result) {
        int status;
        try {
            JSONObject jsonRoot = new JSONObject(result);
            BCoreLog.d("getOrderId: 开始解析static msg orderid");
            status = jsonRoot.getInt("status");
            String json = jsonRoot.getString("json");
            ResultDispatcher.getInstance().onOrderCheckResult(json, status);
        } catch (Throwable t) {
            ResultDispatcher.getInstance().onOrderCheckResult("JSON数据解析失败", 0);
        }

    }
}
