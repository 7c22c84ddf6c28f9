package com.a.c.bridge;

import com.a.a.b.gateway.SdkApi;

/**
 * <p>Description: 接口代理</p>
 */
public class SdkBridge {
    public static String getString(String str) {
       // Gives the same result as fetchString, since both end in SdkApi.encryptToken.
       return SdkBridge.fetchString(str);
    }

    /**
     * <p>Description: 充值接口</p>
     *
     * @param price   充值金额
     * @param userId 游戏方用户名
     * @param paymentSdkId 支付SDK ID
     * @param serverId 游戏区服ID
     * @param channelId 渠道ID
     * @param deviceId 设备ID
     * @param productId 货物ID
     * @param productName     货物名称
     * @param roleId 玩家角色id
     * @param time 下单时间（秒）
     * @param customData 透传字段
     * @param callback        结果回调
     */
    public  static void startPayment(int price, String userId, String paymentSdkId, String serverId, int channelId, String deviceId, String productId, String productName, String roleId, String time, String customData, ResultCallback callback) {
        // The callback is wrapped, so a null callback is allowed and the payment result is then
        // dropped.
        SdkApi.createOrder(price, userId,paymentSdkId,serverId,channelId,deviceId,productId,productName,roleId,time,customData,new ResultCallbackAdapter(callback));
    }

    /**
     * <p>Description: 充值接口</p>
     *
     * @param price   充值金额
     * @param userId 游戏方用户名
     * @param paymentSdkId 支付SDK ID
     * @param serverId 游戏区服ID
     * @param channelId 渠道ID
     * @param deviceId 设备ID
     * @param productId 货物ID
     * @param productName     货物名称
     * @param roleId 玩家角色id
     * @param time 下单时间（秒）
     * @param customData 透传字段
     * @param extraParam 扩展参数
     * @param countryId 地区
     * @param currency 货币
     * @param callback        结果回调

     */
    public  static void startPaymentExtended(int price, String userId, String paymentSdkId, String serverId, int channelId, String deviceId, String productId, String productName, String roleId, String time, String customData,String extraParam,String countryId,String currency,ResultCallback callback) {
        // Same as startPayment, plus extraParam, countryId and currency, all passed as strings in
        // this order. A null callback is likewise allowed.
        SdkApi.requestOrderId(price, userId,paymentSdkId,serverId,channelId,deviceId,productId,productName,roleId,time,customData,extraParam,countryId,currency,new ResultCallbackForwarder(callback));
    }

    /**
     * <p>Description: 请求服务端接口</p>
     *
     * @param userId   用户ID
     * @param token    登录令牌
     * @param callback 回调
     */
    public static void requestStringCallback(String userId, String token, StringCallback callback) {
        SdkApi.verifyLogin(userId,token, new StringCallbackForwarder(callback));
    }

    public static void requestStringCallbackFlagged(String userId, String token, StringCallback callback, boolean showProgress) {
        // Same as requestStringCallback, but calls the verifyLogin overload that also takes
        // showProgress.
        SdkApi.verifyLogin(userId, token, new StringCallbackAdapter(callback), showProgress);
    }

    /**
     * @param str 参数
     * @return 结果
     */
    public static String fetchString(String str) {
       return SdkApi.encryptToken(str);
    }


}
