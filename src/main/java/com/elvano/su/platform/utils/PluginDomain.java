/*
 * Builds payment-order, auxiliary-info and login-verification requests, and sends their results
 * either to a caller's callback or to FeatureChecker. getOrderId gathers role, device and
 * timestamp fields and hands them to DomainComImpl. getOtherInfo posts a map to the configured
 * other-info address through DomainHttpApi and unwraps a status/msg/data envelope. loginVerify
 * pulls a token out of the login JSON before asking DomainComImpl to verify it. A static domain
 * selector, held as 0 or 1, is kept alongside.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.app.splash.FeatureChecker;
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

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginDomain extends BaseTools {
    public static final int DOMAIN_FIRST = 0;
    public static final int DOMAIN_SECOND = 1;
    /**
     * Starts at DOMAIN_FIRST and changes only through changeDomain.
     */
    private static int domainType = DOMAIN_FIRST;

    /**
     * Values other than DOMAIN_FIRST or DOMAIN_SECOND are ignored, so passing 5 leaves the current
     * selection unchanged.
     */
    public static void changeDomain(int type) {
        if (DOMAIN_FIRST == type) {
            domainType = DOMAIN_FIRST;
        } else if (DOMAIN_SECOND == type) {
            domainType = DOMAIN_SECOND;
        }
    }

    public static int getDomainType() {
        return domainType;
    }

    public static void getOrderId(String action, int amount, final int channelId, final String productId,
                                  final String productName, String serverExtra, final SdkUserInfo gameData,
                                  final IOrderIdSuccessCallBack callback) {

        String judge = SdkDataStore.getInstance().getString(action);
        String appId = gameData.getAppId();
        String sn = DeviceInfo.getDeviceKey(SdkHelper.getInstance().getActivity());
        String roleName = gameData.getRoleName();
        // Creation time is in whole seconds as a string, e.g. 12345678 ms becomes "12345".
        String createTime = System.currentTimeMillis() / 1000 + "";
        DomainComImpl.getOrderId(amount, gameData.getRoleId(), judge, appId, channelId, sn, productId,
                productName, roleName, createTime, serverExtra, new ResultCallback() {
                    @Override
                    public void callBack(int status, String message, String json) {
                        // Only status 1 reaches the caller's callback; any other status is
                        // reported through checkPayResult and the caller hears nothing.
                        if (1 == status) {

                            FeatureChecker.getInstance().checkOrderIdResult(message, status, json);

                            // The product id given to onSuccess comes from getRelPid, applied to
                            // the requested productId and the server message.
                            String pid = BaseTools.getRelPid(productId, message);
                            callback.onSuccess(pid, json);
                        } else {
                            FeatureChecker.getInstance().checkPayResult(message, status);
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
                // A null or key-less response never reaches the caller; it is reported as a pay
                // failure with -10205 instead.
                if (json != null && json.length() > 0) {
                    try {
                        int status = json.getInt("status");
                        String msg = json.getString("msg");
                        if (status != 1) {
                            callback.onCallBack(status, msg);
                            return;
                        }
                        // On status 1 the caller gets the "data" object serialized as a string; a
                        // missing key or wrong type raises JSONException and the caller receives
                        // -10205 with the exception text.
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
        // The single configured address is preferred; the list from getOtherUrls is used only when
        // that address is null or empty.
        if (!TextUtils.isEmpty(oUrl)) {
            new DomainHttpApi().send(RequestMethod.POST, oUrl, data, jsonCallback);
        } else {
            String[] oUrls = UrlManager.getInstance().getOtherUrls();
            new DomainHttpApi().send(RequestMethod.POST, oUrls, data, jsonCallback);
        }
    }

    public static void loginVerify(final String userId, JSONObject json) {
        if (json != null && json.length() > 0) {
            String tokenJson = json.toString();
            // fetchString extracts the token from the serialized JSON; an empty token stops here
            // with -10107, while a null or empty json is reported as -10106.
            String token = SdkBridge.fetchString(tokenJson);
            if (TextUtils.isEmpty(token)) {
                FeatureChecker.getInstance().checkLoginResult("login verify token is empty", -10107);
                return;
            }
            DomainComImpl.loginVerify(userId, token, new StringCallback() {
                @Override
                public void callBack(int status, String data) {
                    // Every verification outcome, success or failure, is forwarded with its status
                    // to checkLoginResult.
                    FeatureChecker.getInstance().checkLoginResult(data, status);
                }
            });
        } else {
            FeatureChecker.getInstance().checkLoginResult("login verify json is empty", -10106);
        }
    }
}
