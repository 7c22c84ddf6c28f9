/*
 * Second step of the payment chain that c.pay starts. It keeps the float amount, the product texts
 * and the role info captured at order time. Once PluginTools returns a product id and an order id,
 * it requests the extra pay data and hands everything on to OtherInfoCallback.
 */
package com.a.b;

import com.app.splash.SdkConfigKeys;
import com.app.util.DataUtil;
import com.a.c.data.GameConfig;
import com.a.c.data.SdkUserInfo;
import com.elvano.su.platform.utils.PluginTools;

import java.util.HashMap;
import java.util.Map;

import com.elvano.su.platform.utils.BaseTools.IOrderIdSuccessCallBack;

class OrderIdCallback implements IOrderIdSuccessCallBack {

    final c sdk;

    /**
     * Kept as the original float because c.pay passes only its int cast to getOrderId, while doPay
     * needs the full amount.
     */
    final float amount;
    final String productName;
    final String productDesc;
    final SdkUserInfo roleInfo;


    OrderIdCallback(c sdk, float amount, String productName, String productDesc, SdkUserInfo roleInfo) {
        this.sdk = sdk;
        this.amount = amount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.roleInfo = roleInfo;
    }

    @Override
    public void onSuccess(String productId, String orderId) {
        String osdkConfId = GameConfig.getInstance().getConfigData("osdk_conf_id", "");
        String sdkId = sdk.config.get(SdkConfigKeys.SDK_ID_KEY);
        Map<String, String> params = new HashMap<>();
        params.put("osdk_conf_id", osdkConfId);
        params.put("sdk_id", sdkId);
        // The order id is wrapped as {"order_id":...} and then base64-encoded before being sent as
        // the params value.
        params.put("params", DataUtil.base64Encode(RequestJson.buildOrderJson(orderId)));
        PluginTools.getOtherInfo(params, new com.a.b.OtherInfoCallback(this, orderId, productId));
    }
}
