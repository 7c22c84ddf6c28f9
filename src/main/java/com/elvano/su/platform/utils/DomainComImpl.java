/*
 * Sends the SDK's server requests for login verification, order creation, the anti-addiction
 * payment check, the anti-addiction status lookup, online-time reporting and user info. Each
 * method builds a parameter map and posts it asynchronously. Most methods go through
 * DomainHttpApi, which rewrites each URL's host before the request leaves. getUserInfo instead
 * uses BCoreHttp and BCoreUrls directly. The anti-addiction requests carry an MD5 signature over
 * their fields in alphabetical key order followed by a key. Results reach callers through
 * callbacks as a status code plus a message or the raw response JSON.
 */
package com.elvano.su.platform.utils;

import android.content.Context;
import android.util.Log;

import com.sdk.core.bridge.gateway.callback.FinishCallback;
import com.a.a.b.a.c.toast.ToastLogoHelper;
import com.app.splash.HttpClient;
import com.app.splash.JsonCallback;
import com.app.splash.RequestMethod;
import com.app.splash.ResultCodes;
import com.app.splash.SdkConfigKeys;
import com.app.splash.SdkHelper;
import com.app.splash.UrlManager;
import com.a.c.bridge.ResultCallback;
import com.a.c.bridge.StringCallback;
import com.a.c.data.GameConfig;
import com.app.util.LogUtil;
import com.app.util.ProgressHelper;
import com.app.util.StatType;
import com.app.util.StatsReporter;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.su.platform.utils.callback.OnGetFcmInfoCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static request methods; the one piece of shared state is the tip table used by
 * checkPayFcm.
 */
public class DomainComImpl {

    static final String sLogTag = DomainComImpl.class.getName();

    /**
     * Indexed by the forbid_status returned to checkPayFcm, where index 0 is empty and 1 to 5 are
     * the age-bracket limits. A value outside 0..5 throws inside checkPayFcm's try block, so its
     * catch branch handles it.
     */
    static String[] payTips = new String[]{"", "由于您未满8周岁，已被纳入防沉迷系统，限制充值。", "由于您未满16周岁，已被纳入防沉迷系统，单笔充值金额不可高于50元。",
            "由于您未满16周岁，已被纳入防沉迷系统，月累充最多200元。", "由于您未满18周岁，已被纳入防沉迷系统，单笔充值金额不可高于100元。",
            "由于您未满18周岁，已被纳入防沉迷系统，月累充最多400元。"};

    /**
     * Posts the user id, token and Base64-encoded device data to the login-verify URL list, then
     * reports a status and message to callback. On success the message is replaced with the whole
     * response JSON, so the caller receives the full login payload. A progress indicator is shown
     * before the request and hidden in the response handler after callback has run.
     */
    public static void loginVerify(final String userId, final String token, final StringCallback callback) {
        LogUtil.debug(sLogTag, "loginVerify");

        // The custom stats event marks the start of verification before any UI or network work.
        StatsReporter.report(StatType.CUSTOM, SdkConfigKeys.EVENT_LOGIN_VERIFY_BEGIN, "", "");
        LogUtil.debug(sLogTag, "loginVerify: 打开progressBar");
        ProgressHelper.showProgress(SdkHelper.getInstance().getActivity());

        LogUtil.debug(sLogTag, "loginVerify: 开始拼接http参数");
        Map<String, String> loginParam = new HashMap<String, String>();
        loginParam.put("user_id", userId);
        loginParam.put("token", token);
        // The device data string is turned into bytes with the platform default charset before
        // Base64 encoding.
        loginParam.put("data", CryptUtils.base64Encode(SdkHelper.getInstance().getDeviceData().getBytes()));

        // Only the key set is logged, so the token value does not appear in the debug output.
        LogUtil.debug(sLogTag, "loginParam=" + loginParam.keySet().toString());
        String[] url = UrlManager.getInstance().getLoginVerifyUrls();

        LogUtil.debug(sLogTag, "loginVerify: 拼接完毕，开始http请求");

        // The array form of send passes every URL through DomainHttpApi's host rewrite before the
        // parent client handles it.
        HttpClient httpClient = new DomainHttpApi();
        httpClient.send(RequestMethod.POST, url, loginParam, new JsonCallback() {
            @Override
            public void callBack(final JSONObject result) {
                LogUtil.debug(sLogTag, "loginVerify: http回调");

                String msg = "";
                int status;
                try {
                    LogUtil.debug(sLogTag, "loginVerify: 开始解析static msg");
                    // getInt and getString throw when a field is missing or has the wrong type,
                    // and a null result throws here too. Any malformed response therefore lands in
                    // the catch with RESULT_PARSE_ERROR and the exception text as message.
                    status = result.getInt("status");
                    msg = result.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = e.getMessage();
                    LogUtil.debug(sLogTag, "loginVerify: 登录验证失败");
                    status = ResultCodes.RESULT_PARSE_ERROR;
                }
                // 验证成功时，msg设置为登录回包的json
                if (status == ResultCodes.RESULT_SUCCESS) {
                    msg = result.toString();
                    LogUtil.debug(sLogTag, "loginVerify: 登录验证成功");
                }
                if (callback != null) {
                    LogUtil.debug(sLogTag, "loginVerify: 开始调用httpcallback");
                    callback.callBack(status, msg);
                }

                LogUtil.debug(sLogTag, "loginVerify: 关闭progressBar");

                // The progress indicator is hidden only after callback has returned.
                ProgressHelper.hideProgress(SdkHelper.getInstance().getActivity());
            }
        });

    }

    /**
     * Posts the purchase details to the order-id URL list and reports status, a message string and
     * the order id. The int price is sent as a decimal string, so 600 becomes "600". time and
     * extend are sent unchanged as time and custom_data.
     */
    public static void getOrderId(final int price, final String userId, final String paymentSdkId, final String zoneId,
            final int channelId, final String deviceId, final String productId, final String productName, final String gameRole,
            String time, String extend, final ResultCallback callback) {

        LogUtil.debug(sLogTag, "getOrderId");
        String amount = String.valueOf(price);

        LogUtil.debug(sLogTag, "getOrderId: 开始拼接http参数");
        Map<String, String> payParam = new HashMap<String, String>();
        payParam.put("user_id", userId);
        // If GameConfig has no value for the conf id key, "0" is sent.
        payParam.put(SdkConfigKeys.CONF_ID_KEY, GameConfig.getInstance().getConfigData(SdkConfigKeys.CONF_ID_KEY, "0"));
        payParam.put("payment_sdk_id", paymentSdkId);
        payParam.put("server_id", zoneId);
        // 未传渠道号时使用SDK配置的渠道号
        payParam.put("channel_id",
                channelId == 0 ? SdkHelper.getInstance().getChannelId() : String.valueOf(channelId));

        payParam.put("amount", amount);
        payParam.put("device_id", deviceId);
        // The protocol version is fixed for every order request.
        payParam.put("version", "1.0");

        payParam.put("product_id", productId);
        payParam.put("product_name", productName);
        payParam.put("game_role_id", gameRole);
        payParam.put("time", time);
        payParam.put("custom_data", extend);
        payParam.put("data", CryptUtils.base64Encode(SdkHelper.getInstance().getDeviceData().getBytes()));

        // scheme_id is added only when it is configured as a non-empty value; otherwise the key is
        // absent from the request.
        if (!GameConfig.getInstance().getConfigData("scheme_id", "").equals("")) {
            payParam.put("scheme_id", GameConfig.getInstance().getConfigData("scheme_id", ""));
        }

        LogUtil.debug(sLogTag, "payParam=" + payParam.toString());
        String[] url = UrlManager.getInstance().getOrderIdUrls();

        LogUtil.debug(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");
        HttpClient httpClient = new DomainHttpApi();
        httpClient.send(RequestMethod.POST, url, payParam, new JsonCallback() {
            @Override
            public void callBack(final JSONObject result) {

                LogUtil.debug(sLogTag, "getOrderId: http回调");
                int status;
                String orderId = "";
                String msg = "";
                try {
                    LogUtil.debug(sLogTag, "getOrderId: 开始解析static msg orderid");
                    // On success only orderId is read, and on failure only msg, so orderId stays
                    // "" for every failure.
                    status = result.getInt("status");
                    if (status != ResultCodes.RESULT_SUCCESS) {
                        LogUtil.debug(sLogTag, "getOrderId: 获取订单号失败");
                        msg = result.getString("msg");
                    } else {
                        orderId = result.getString("orderId");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.debug(sLogTag, "getOrderId: 解析崩溃获取订单号失败");
                    // Any JSONException, including a success status without orderId, is reported
                    // as RESULT_NOT_LOGGED_IN with the exception message.
                    status = ResultCodes.RESULT_NOT_LOGGED_IN;
                    msg = e.getMessage();
                }
                LogUtil.debug(sLogTag, "json result :" + result.toString() + ",status=" + status + ", msg=" + msg);
                if (callback != null) {
                    LogUtil.debug(sLogTag, "getOrderId: http回调");
                    // Whenever a response object exists, callers get its raw JSON as the message;
                    // msg is used only when result is null.
                    callback.callBack(status, (result != null) ? result.toString() : msg, orderId);
                }
            }
        });

    }

    /**
     * Asks the anti-addiction payment server whether an account of the given age may pay amount.
     * callback receives status 1 with "允许支付" when payment is allowed, -1 with a tip when it is
     * forbidden, or the server code for other replies. context is used only to show the toast.
     */
    public static void checkPayFcm(String gameId, String account, String amount, String age, final Context context,
            final StringCallback callback) {
        LogUtil.debug(sLogTag, "checkPayFcm: 开始拼接http参数");
        String appId = "YOUR_PAY_FCM_APP_ID", pKey = "YOUR_PAY_FCM_SIGN_KEY";
        Map<String, String> payParam = new HashMap<String, String>();
        // The timestamp is in Unix seconds, so 12345678 ms becomes "12345".
        String timline = String.valueOf(System.currentTimeMillis() / 1000);
        payParam.put("account", account);
        payParam.put("age", age);
        payParam.put("amount", amount);
        payParam.put("app_id", appId);
        payParam.put("game_id", gameId);
        payParam.put("timeline", timline);
        StringBuilder payStrBuilder = new StringBuilder();
        // The signature input is key=value pairs in alphabetical key order joined by &, with the
        // key appended directly after the last value, for example
        // account=u&age=20&amount=6&app_id=A&game_id=G&timeline=T followed by the key. These raw
        // values must match the ones placed in payParam.
        payStrBuilder.append("account=").append(account).append("&").append("age=").append(age).append("&").append("amount=")
                .append(amount).append("&").append("app_id=").append(appId).append("&").append("game_id=").append(gameId)
                .append("&").append("timeline=").append(timline).append(pKey);
        String signInfo = CryptUtils.getMD5(payStrBuilder.toString());
        payParam.put("sign", signInfo);

        LogUtil.debug(sLogTag, "payParam=" + payParam.toString());
        String url = "https://fcm.gameportal.example/payment/get/info";

        LogUtil.debug(sLogTag, "getOrderId: 拼接http参数结束，开始http请求");

        DomainHttpApi httpClient = new DomainHttpApi();
        httpClient.send(RequestMethod.POST, url, payParam, new JsonCallback() {
            @Override
            public void callBack(JSONObject obj) {
                LogUtil.debug(sLogTag, "checkPayFcm: http回调");
                // status starts at 1, the value that is left when payment is allowed or when
                // parsing throws.
                int status = 1;
                String msg;
                try {
                    LogUtil.debug(sLogTag, "checkPayFcm: 开始解析code msg");
                    // optString returns "" when code is absent, and Integer.parseInt("") throws,
                    // so that case ends in the catch.
                    String code = obj.optString("code");
                    // Only code 30100 leads to reading the data block; any other code is a failure
                    // whose msg is passed on.
                    if (!code.equals("30100")) {
                        LogUtil.debug(sLogTag, "checkPayFcm: 获取用户防沉迷失败");
                        msg = obj.optString("msg");
                        int codeValue = Integer.parseInt(code);
                        int resultStatus = obj.optInt("status");
                        // status为-2或429时仍按允许支付处理
                        if (resultStatus != -2 && resultStatus != 429) {
                            status = codeValue;
                        }
                    } else {
                        JSONObject dataInfo = obj.optJSONObject("data");
                        // A missing data object throws here, and the catch keeps status 1.
                        int isForbid = dataInfo.optInt("is_forbid");
                        int forbidStatus = dataInfo.optInt("forbid_status");
                        // When is_forbid is 1 the tip is toasted, returned as msg, and status
                        // becomes -1. For example, forbid_status 2 selects the under-16
                        // single-payment limit message.
                        if (isForbid == 1) {
                            ToastLogoHelper.makeText(context, payTips[forbidStatus], 1).show();
                            msg = payTips[forbidStatus];
                            status = -1;
                        } else {
                            msg = "允许支付";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug(sLogTag, "checkPayFcm: 解析数据失败" + e.getMessage());
                    // Every exception path reaches this point with status still 1, because status
                    // is only reassigned after the last call that can throw in each branch.
                    msg = "允许支付";
                }
                LogUtil.debug(sLogTag, "json result :" + obj.toString() + ",status=" + status + ", msg=" + msg);
                if (callback != null) {
                    callback.callBack(status, msg);
                }
            }
        });
    }

    /***
     * 获取防沉迷信息
     *
     * @param gameId   游戏唯一标识
     * @param account  用户帐号
     * @param deviceId 手机设备唯一标识
     */
    public static void getFcmInfo(String gameId, String account, String deviceId, final OnGetFcmInfoCallback callback) {
        LogUtil.debug(sLogTag, "checkPayFcm: 开始拼接http参数");
        String appId = "YOUR_FCM_APP_ID", gKey = "YOUR_FCM_SIGN_KEY";
        Map<String, String> payParam = new HashMap<String, String>();
        String timline = String.valueOf(System.currentTimeMillis() / 1000);
        payParam.put("account", account);
        payParam.put("app_id", appId);
        payParam.put("device_id", deviceId);
        payParam.put("game_id", gameId);
        payParam.put("timeline", timline);
        StringBuilder payStrBuilder = new StringBuilder();
        // The signing scheme matches checkPayFcm but uses the fields account, app_id, device_id,
        // game_id and timeline.
        payStrBuilder.append("account=").append(account).append("&").append("app_id=").append(appId).append("&").append("device_id=")
                .append(deviceId).append("&").append("game_id=").append(gameId).append("&").append("timeline=").append(timline).append(gKey);
        String signInfo = CryptUtils.getMD5(payStrBuilder.toString());
        payParam.put("sign", signInfo);

        LogUtil.debug(sLogTag, "payParam=" + payParam.toString());
        String url = "https://fcm.gameportal.example/fcm/v2/get/info";

        DomainHttpApi httpClient = new DomainHttpApi();
        httpClient.send(RequestMethod.POST, url, payParam, new JsonCallback() {
            @SuppressWarnings("null")
            @Override
            public void callBack(JSONObject obj) {
                LogUtil.debug(sLogTag, "JSONObject obj:" + obj.toString());
                String code = obj.optString("code");
                if (code.equals("30100")) {
                    JSONArray dataInfo = obj.optJSONArray("data");

                    if (dataInfo != null && dataInfo.length() > 0) {
                        JSONObject orderInfo = dataInfo.optJSONObject(0);

                        int is_fcm_game = orderInfo.optInt("is_fcm");
                        int is_warn = orderInfo.optInt("is_warning");
                        int fcm_status = orderInfo.optInt("fcm_status");

                        callback.onCallback(is_fcm_game, fcm_status, is_warn);
                    }
                }
            }
        });
    }

    // 统计上线时间
    public static void statisticsTime(String gameId, String account, String deviceId) {
        // Reports online time without waiting for a result: the request is signed exactly as in
        // getFcmInfo, and the response is only logged, with nothing returned to the caller.
        LogUtil.debug(sLogTag, "checkPayFcm: 开始拼接http参数");
        String appId = "YOUR_FCM_APP_ID", gKey = "YOUR_FCM_SIGN_KEY";
        Map<String, String> payParam = new HashMap<String, String>();
        String timline = String.valueOf(System.currentTimeMillis() / 1000);
        payParam.put("account", account);
        payParam.put("app_id", appId);
        payParam.put("device_id", deviceId);
        payParam.put("game_id", gameId);
        payParam.put("timeline", timline);
        StringBuilder payStrBuilder = new StringBuilder();
        payStrBuilder.append("account=").append(account).append("&").append("app_id=").append(appId).append("&").append("device_id=")
                .append(deviceId).append("&").append("game_id=").append(gameId).append("&").append("timeline=").append(timline).append(gKey);
        String signInfo = CryptUtils.getMD5(payStrBuilder.toString());
        payParam.put("sign", signInfo);

        LogUtil.debug(sLogTag, "payParam=" + payParam.toString());
        String url = "https://fcm.gameportal.example/fcm/record/online-batch";

        DomainHttpApi httpClient = new DomainHttpApi();
        httpClient.send(RequestMethod.POST, url, payParam, new JsonCallback() {
            @SuppressWarnings("null")
            @Override
            public void callBack(JSONObject obj) {
                LogUtil.debug(sLogTag, "JSONObject obj:" + obj.toString());
            }
        });

    }

    /**
     * Uses the BCore HTTP stack and URL list, so the URL is not passed through DomainHttpApi's
     * host rewrite. onFinish receives the raw response string when status is 1, and msg otherwise.
     */
    public static void getUserInfo(String userId, String token, final FinishCallback callback) {
        BCoreLog.d("getUserInfo");

        BCoreLog.d("getUserInfo: 开始拼接http参数");
        Map<String, String> loginParam = new HashMap<String, String>();
        loginParam.put("user_id", userId);
        loginParam.put("token", token);
        loginParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));

        BCoreLog.d("loginParam=" + loginParam.keySet().toString());
        String[] url = BCoreUrls.getInstance().getLoginVerifyUrls();
        BCoreLog.d("getUserInfo: 拼接完毕，开始http请求");

        BCoreHttp httpClient = new BCoreHttp();
        httpClient.send(BCoreHttp.BCoreHttpMethod.POST, url, loginParam, new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String result) {
                BCoreLog.d("getUserInfo: http回调");

                String msg;
                int status;
                try {
                    // The response arrives as text and is parsed inside the try, so unparseable
                    // text is caught here.
                    JSONObject res = new JSONObject(result);
                    BCoreLog.d("getUserInfo: 开始解析static msg");
                    status = res.getInt("status");
                    msg = res.getString("msg");
                } catch (Exception e) {
                    msg = Log.getStackTraceString(e);
                    BCoreLog.d("getUserInfo: 登录验证失败");
                    // A parse failure is reported as status -123, with the full stack trace text
                    // as msg.
                    status = -123;
                }

                if (status == 1) {
                    BCoreLog.d("getUserInfo: 登录验证成功");
                } else {
                    // For any status other than 1, result is replaced by msg, so onFinish gets the
                    // server message or the stack trace.
                    result = msg;
                }

                if (callback != null) {
                    BCoreLog.d("getUserInfo: 开始调用httpcallback");

                    callback.onFinish(status, result);
                }
            }
        });
    }
}
