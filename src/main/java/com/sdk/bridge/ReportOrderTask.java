/*
 * Asks SdkApi to check whether an order has finished, using the "order_id" and "user_id" values
 * from the params map.
 */
package com.sdk.bridge;

import com.a.a.b.gateway.SdkApi;

import java.util.Map;

class ReportOrderTask implements Runnable {
    final PlatformHandler sdk;
    final Map params;

    ReportOrderTask(PlatformHandler instance, Map map) {
        sdk = instance;
        params = map;
    }

    @Override
    public void run() {
        // Both keys must be present with non-null values, since toString is called on each.
        SdkApi.checkOrderFinished(params.get("order_id").toString(), params.get("user_id").toString());
    }
}
