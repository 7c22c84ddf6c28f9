/*
 * Starts payment orders, optionally behind an anti-addiction check, fetches auxiliary info, and
 * verifies logins or fetches user info from a login token. Order requests collect role, device and
 * timestamp data and go through SdkBridge.startPayment. A successful result is reduced to a
 * product id for the caller, and failures go to FeatureChecker. getOrderIdByFCM runs
 * DomainComImpl.checkPayFcm first and places the order only when that check returns status 1.
 * loginVerify and getUserInfo both extract a token with SdkBridge.fetchString before calling out;
 * the first reports to FeatureChecker and the second to the caller.
 */
package com.elvano.su.platform.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.core.bridge.gateway.callback.FinishCallback;
import com.app.splash.FeatureChecker;
import com.app.splash.HttpClient;
import com.app.splash.JsonCallback;
import com.app.splash.RequestMethod;
import com.app.splash.SdkHelper;
import com.app.splash.UrlManager;
import com.a.c.bridge.ResultCallback;
import com.a.c.bridge.SdkBridge;
import com.a.c.bridge.StringCallback;
import com.a.c.data.SdkDataStore;
import com.a.c.data.SdkUserInfo;
import com.app.util.DeviceInfo;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:PluginTools.java
 * <p>
 * Description: 工具类
 */

public class PluginTools extends BaseTools {

    public static void getOrderId(String action, int amount, final int channelId, final String productId,
                                  final String productName, String serverExtra, final SdkUserInfo gameData,
                                  final IOrderIdSuccessCallBack callback) {

        // The data-store value kept under the action key is sent as judge; createTime below is
        // seconds since the epoch, e.g. 12345678 ms gives "12345".
        String judge = SdkDataStore.getInstance().getString(action);
        String appId = gameData.getAppId();
        String sn = DeviceInfo.getDeviceKey(SdkHelper.getInstance().getActivity());
        String roleName = gameData.getRoleName();
        String createTime = System.currentTimeMillis() / 1000 + "";
        SdkBridge.startPayment(amount, gameData.getRoleId(), judge, appId, channelId, sn, productId,
                productName, roleName, createTime, serverExtra, new ResultCallback() {
                    @Override
                    public void callBack(int status, String message, String json) {
                        // Status 1 records the order with checkOrderIdResult and passes the
                        // getRelPid product id plus the raw json to the caller; any other status
                        // goes to checkPayResult and the caller's callback is not invoked.
                        if (1 == status) {

                            FeatureChecker.getInstance().checkOrderIdResult(message, status, json);

                            String pId = BaseTools.getRelPid(productId, message);
                            callback.onSuccess(pId, json);
                        } else {
                            FeatureChecker.getInstance().checkPayResult(message, status);
                        }
                    }
                });
    }

    /**
     * 防沉迷调用支付
     */
    public static void getOrderIdByFCM(final String action, final int amount, final int channelId, final String productId,
                                       final String productName, final String serverExtra,
                                       final SdkUserInfo gameData, String fcmKey, String fcmUserId, Context mContext,
                                       final IOrderIdSuccessCallBack callback) {
        // The amount is sent as a decimal string, e.g. 600 becomes "600", together with the role's
        // ext data for the anti-addiction check.
        DomainComImpl.checkPayFcm(fcmKey, gameData.getExt(), "" + amount, fcmUserId, mContext, new StringCallback() {
            @Override
            public void callBack(int status, String data) {
                if (status == 1) {
                    // Order fields are gathered only after the check passes, so createTime
                    // reflects when the order is placed, not when getOrderIdByFCM was called.
                    String judge = SdkDataStore.getInstance().getString(action);
                    String appId = gameData.getAppId();
                    String sn = DeviceInfo.getDeviceKey(SdkHelper.getInstance().getActivity());
                    String roleName = gameData.getRoleName();
                    String createTime = System.currentTimeMillis() / 1000 + "";
                    SdkBridge.startPayment(amount, gameData.getRoleId(), judge, appId, channelId, sn, productId,
                            productName, roleName, createTime, serverExtra, new ResultCallback() {
                                @Override
                                public void callBack(int status, String message, String json) {
                                    if (1 == status) {

                                        FeatureChecker.getInstance().checkOrderIdResult(message, status, json);

                                        String pId = BaseTools.getRelPid(productId, message);
                                        callback.onSuccess(pId, json);
                                    } else {
                                        FeatureChecker.getInstance().checkPayResult(message, status);
                                    }
                                }
                            });
                } else {
                    // Any status other than 1 blocks the order; the message says the
                    // anti-addiction check stopped the payment, and it is reported with -10204
                    // while the caller's callback is not invoked.
                    FeatureChecker.getInstance().checkPayResult("防沉迷拦截支付", -10204);
                }
            }
        });

    }

    /**
     * 获取其他信息
     */
    public static void getOtherInfo(final Map<String, String> data, final IOtherJsonCallBack callback) {
        JsonCallback jsonCallback = new JsonCallback() {
            @Override
            public void callBack(JSONObject json) {
                // A null or empty response skips the caller and is reported as a pay failure with
                // -10205.
                if (json != null && json.length() > 0) {
                    try {
                        int status = json.getInt("status");
                        String msg = json.getString("msg");
                        if (status != 1) {
                            callback.onCallBack(status, msg);
                            return;
                        }
                        // Status 1 delivers the "data" object as a string; a missing key or wrong
                        // type becomes -10205 with the exception text.
                        String string = json.getJSONObject("data").toString();
                        callback.onCallBack(status, string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onCallBack(-10205, getExceptionInfo(e));
                    }
                } else {
                    FeatureChecker.getInstance().checkPayResult("pay json is empty", -10205);
                }
            }
        };
        String oUrl = UrlManager.getInstance().getOtherUrl();
        // The single other URL wins when set; otherwise the request goes to the list from
        // getOtherUrls.
        if (!TextUtils.isEmpty(oUrl)) {
            new HttpClient().send(RequestMethod.POST, oUrl, data, jsonCallback);
        } else {
            String[] oUrls = UrlManager.getInstance().getOtherUrls();
            new HttpClient().send(RequestMethod.POST, oUrls, data, jsonCallback);
        }
    }

    /**
     * userId is forwarded unchanged as the first argument. The result of every status goes to
     * FeatureChecker.failure.
     */
    public static void loginVerify(final String userId, JSONObject json) {
        if (json != null && json.length() > 0) {
            String tokenJson = json.toString();
            // The token is extracted from the serialized JSON; an empty token gives -10107 and an
            // absent or empty json gives -10106.
            String token = SdkBridge.fetchString(tokenJson);
            if (TextUtils.isEmpty(token)) {
                FeatureChecker.getInstance().checkLoginResult("login verify token is empty", -10107);
                return;
            }
            SdkBridge.requestStringCallback(userId, token, new StringCallback() {
                @Override
                public void callBack(int status, String data) {
                    // Whatever the status, the outcome and its data go to checkLoginResult.
                    FeatureChecker.getInstance().checkLoginResult(data, status);
                }
            });
        } else {
            FeatureChecker.getInstance().checkLoginResult("login verify json is empty", -10106);
        }
    }

    public static void getUserInfo(final String userId, JSONObject json,final StringCallback callback){
        if (json != null && json.length() > 0) {
            String tokenJson = json.toString();
            String token = SdkBridge.fetchString(tokenJson);
            // Unlike loginVerify, token or JSON problems here are only logged, so the caller's
            // callback is never called on these paths.
            if (TextUtils.isEmpty(token)) {
                BCoreLog.d("login verify token is empty");
                return;
            }
            DomainComImpl.getUserInfo(userId, token, new FinishCallback() {
                @Override
                public void onFinish(int status, String data) {
                    // Status and data from DomainComImpl reach the caller unchanged.
                    callback.callBack(status, data);
                }
            });
        } else {
            BCoreLog.d("login verify json is empty");
        }
    }
}
