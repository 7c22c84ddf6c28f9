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
     * @param payType   充值类型
     * @param rechargeInfo    充值信息
     * @param productId 货物ID
     * @param productName     货物名称
     * @param productNumber   货物数量
     * @param orderId        商户订单
     * @param userId 游戏方用户名
     * @param noticeUrl 游戏方通知地址
     * @param sales        透传字段
     * @param zoneName 游戏区服信息
     * @param roleId 玩家角色id
     * @param callback        结果回调
     */
    public  static void startPayment(int payType, String rechargeInfo, String productId, String productName, int productNumber, String orderId, String userId, String noticeUrl, String sales, String zoneName, String roleId, ResultCallback callback) {
        // The callback is wrapped, so a null callback is allowed and the payment result is then
        // dropped.
        SdkApi.createOrder(payType, rechargeInfo,productId,productName,productNumber,orderId,userId,noticeUrl,sales,zoneName,roleId,new ResultCallbackAdapter(callback));
    }

    /**
     * <p>Description: 充值接口</p>
     *
     * @param payType   充值类型
     * @param rechargeInfo    充值信息
     * @param productId 货物ID
     * @param productName     货物名称
     * @param productNumber   货物数量
     * @param orderId        商户订单
     * @param userId 游戏方用户名
     * @param noticeUrl 游戏方通知地址
     * @param sales        透传字段
     * @param zoneName 游戏区服信息
     * @param roleId 玩家角色id
     * @param roleLevel 游戏方角色的等级
     * @param vipLevel 玩家VIP等级
     * @param language 语言
     * @param callback        结果回调

     */
    public  static void startPaymentExtended(int payType, String rechargeInfo, String productId, String productName, int productNumber, String orderId, String userId, String noticeUrl, String sales, String zoneName, String roleId,String roleLevel,String vipLevel,String language,ResultCallback callback) {
        // Same as startPayment, plus roleLevel, vipLevel and language, all passed as strings in
        // this order. A null callback is likewise allowed.
        SdkApi.requestOrderId(payType, rechargeInfo,productId,productName,productNumber,orderId,userId,noticeUrl,sales,zoneName,roleId,roleLevel,vipLevel,language,new ResultCallbackForwarder(callback));
    }

    /**
     * <p>Description: 请求服务端接口</p>
     *
     * @param url      服务器地址
     * @param userName 参数
     * @param callback 回调
     */
    public static void requestStringCallback(String url, String userName, StringCallback callback) {
        SdkApi.verifyLogin(url,userName, new StringCallbackForwarder(callback));
    }

    public static void requestStringCallbackFlagged(String url, String userName, StringCallback callback, boolean flagged) {
        // Same as requestStringCallback, but calls the verifyLogin overload that also takes
        // flagged.
        SdkApi.verifyLogin(url, userName, new StringCallbackAdapter(callback), flagged);
    }

    /**
     * @param str 参数
     * @return 结果
     */
    public static String fetchString(String str) {
       return SdkApi.encryptToken(str);
    }


}
