/*
 * Static gateway for the server calls: login verification, order creation, order-finish checks,
 * order lists and privacy-agreement refresh. Request methods build parameter maps and send them
 * through BCoreHttp, and asynchronous responses go to the listener classes of this package. Those
 * listeners report failures back through reportLoginException and reportPayException. Payloads
 * that must be hidden are RSA-encrypted block by block with the configured public key and then
 * Base64-encoded. Static state links the calls: fetchPrivacyUrl sets uiType for getUiType, and
 * encryptToken stores the raw token that getToken supplies to failure reports.
 */
package com.a.a.b.gateway;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.sdk.bridge.PlatformHandler;
import com.sdk.bridge.PlatformModule;
import com.sdk.core.bridge.gateway.callback.FinishCallback;
import com.sdk.core.bridge.gateway.callback.PayResultCallback;
import com.a.core.bridge.gateway.model.SessionData;
import com.a.a.b.a.c.logo.MonitorReporter;
import com.app.splash.SdkConfigKeys;
import com.app.splash.util.ConfigReader;
import com.app.splash.util.SharedPrefs;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.BaseUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.ProgressBarUtil;
import com.elvano.bcore.utils.UesBase64;
import com.elvano.bcore.utils.UesUtils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkApi {


    /**
     * Raw token from the last encryptToken call, before any encryption; null until that method
     * runs.
     */
    private static String token;
    /**
     * Keys checked by updatePrivacyAgreements; each key also prefixes the stored preference names,
     * for example childPAV2 and childPAUrl.
     */
    static String[] privacyKeys = new String[]{"child", "personal", "privacy", "sdk", "services"};
    private static JSONObject sdkConfig;
    /**
     * Set from the protocolUI config entry by fetchPrivacyUrl, so getUiType returns other until
     * that has run.
     */
    private static String uiType;

    /**
     * Maps uiType to one of four values. A ui_yz config becomes ui_yzv6 when the activity's
     * current_platform_sdk_type meta-data equals ElvaNo6.0. A null or unknown uiType yields other.
     */
    public static String getUiType() {
        if ("ui_yz".equals(uiType)) {
            if ("ElvaNo6.0".equals(ConfigReader.getMetaData(PlatformModule.getInstance().getActivity(), "current_platform_sdk_type"))) {
                return "ui_yzv6";
            }
            return "ui_yz";
        }
        if ("ui_cy".equals(uiType)) {
            return "ui_cy";
        }
        if ("ui_yzv6".equals(uiType)) {
            return "ui_yzv6";
        }
        return "other";
    }

    /**
     * Builds the login token string. The raw token is RSA-encrypted block by block as in
     * rsaEncrypt and Base64-encoded. It is then joined with the osdk_conf_id config, the channel
     * id and the current Unix seconds as encrypted&conf&channel&seconds, and the whole string is
     * Base64-encoded again. Returns an empty string if encryption fails.
     */
    public static String encryptToken(String token) {
        BCoreLog.d("encryptToken");
        PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(SdkConfigKeys.PUBLIC_KEY);
        // The static field keeps the plaintext argument, and only the local parameter is
        // reassigned from here on, so getToken never returns the encrypted form, even when
        // encryption fails.
        SdkApi.token = token;
        try {
            int inputlen = token.getBytes().length;
            int offSet = 0;
            byte[] cache;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = 0;
            // RSA-encrypt in blocks of at most 245 bytes
            while (inputlen - offSet > 0) {
                if (inputlen - offSet > 245) {
                    cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offSet, 245, publicKey);
                } else {
                    cache = UesUtils.encryptRSAEx(token.getBytes("UTF-8"), offSet, inputlen - offSet, publicKey);
                }
                out.write(cache, 0, cache.length);
                i++;
                // Offsets advance by whole blocks. For a 600-byte token the blocks start at 0, 245
                // and 490, and the last one is 110 bytes long.
                offSet = i * 245;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            token = UesBase64.encode(encryptedData);

            BCoreLog.d("encryptedKey=" + token);
        } catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(token).append("&");
        sb.append(ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "")).append("&");
        sb.append(AppUtils.getChannelId(PlatformModule.getInstance().getActivity())).append("&");
        sb.append(System.currentTimeMillis() / 1000);
        token = EncryptUtils.toBase64fromString(sb.toString());
        BCoreLog.d("token=" + token);
        return token;
    }

    /**
     * Synchronously posts to finishOrder_C on the first HTTPS base URL and returns the raw
     * response, blocking the calling thread until it arrives. Returns null when no base URL is
     * configured. The user, server and role values come from the current GameDataManager session,
     * which must exist.
     */
    public static String finishOrder(String gameId, String configId, String orderId) {
        BCoreLog.d("consumeOrder");

        String[] urls = BCoreUrls.getInstance().getHttpsUrls();
        if (urls == null || urls.length <= 0) {
            return null;
        }
        String url = urls[0] + "/Api/Enquiry/finishOrder_C";
        Map<String, String> mapPostParam = new HashMap<String, String>();//组装请求参数
        SessionData acc = GameDataManager.getInstance().getSession();
        mapPostParam.put("gameId", gameId);
        mapPostParam.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
        mapPostParam.put("configId", configId);
        mapPostParam.put("userId", acc.getRoleId());
        mapPostParam.put("serverId", acc.getServerId());
        mapPostParam.put("roleId", acc.getRoleName());
        mapPostParam.put("orderId", orderId);
        mapPostParam.put("time", "" + System.currentTimeMillis() / 1000);


        return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, url, mapPostParam);
    }

    /**
     * Collects the order fields into the JSON object that requestOrderId encrypts as sign_data.
     * Language, region, currency and scheme_id are added only when non-empty. A JSONException
     * stops the filling, and the partly filled object is still returned.
     */
    public static JSONObject buildOrderParams(float price, String serverId, int _channelId, String deviceId, String cpItemProductId, String itemName, String roleId, String time, String customData, String countryId, String currency) {
        JSONObject params = new JSONObject();

        try {

            params.put("server_id", serverId);
            String local = Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(local)) {
                params.put("language", local);
            }

            if (!TextUtils.isEmpty(countryId)) {
                params.put("region", countryId);
            }

            if (!TextUtils.isEmpty(currency)) {
                params.put("currency", currency);
            }

            // Channel id precedence is the channelID manifest meta-data, then a non-zero
            // _channelId, then AppUtils.getChannelId. For example, with no meta-data and
            // _channelId 0, the app's own channel id is sent.
            String channelId = ConfigReader.getMetaData(PlatformModule.getInstance().getActivity(), "channelID");

            if (TextUtils.isEmpty(channelId)) {
                if (_channelId == 0) {
                    channelId = AppUtils.getChannelId(PlatformModule.getInstance().getActivity());
                } else {
                    channelId = String.valueOf(_channelId);
                }
            }
            params.put("channel_id", channelId);

            // Sent as the float's string form, so a price of 6 becomes 6.0.
            params.put("amount", String.valueOf(price));
            params.put("device_id", deviceId);
            params.put("device_info", AppUtils.getElvanoDeviceInfo());
            params.put("product_id", cpItemProductId);
            params.put("product_name", itemName);
            params.put("game_role_id", roleId);
            params.put("time", time);
            params.put("custom_data", customData);
            params.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
            if (!ConfigHandler.getInstance().getConfigInfo("scheme_id", "").equals("")) {
                params.put("scheme_id", ConfigHandler.getInstance().getConfigInfo("scheme_id", ""));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Creates an order with no extra parameter, region or currency; the nulls make
     * buildOrderParams leave region and currency out.
     */
    public static void createOrder(float price, String userId, String paymentSdkId, String serverId, int _channelId, String deviceId, String cpItemProductId, String itemName, String roleId, String time, String customData, PayResultCallback callback) {
        requestOrderId(price, userId, paymentSdkId, serverId, _channelId, deviceId, cpItemProductId, itemName, roleId, time, customData, null, null, null, callback);
    }

    /**
     * Sends the create-order request asynchronously to the order-id URL list. Only user, config,
     * payment SDK id and version travel in clear. Everything from buildOrderParams goes
     * RSA-encrypted in sign_data, which is an empty string if encryption fails. The response
     * reaches callback through OrderIdCallback.
     */
    public static void requestOrderId(float price, String userId, String paymentSdkId, String serverId, int _channelId, String deviceId, String cpItemProductId, String itemName, String roleId, String time, String customData, String extraParam, String countryId, String currency, PayResultCallback callback) {
        BCoreLog.d("getOrderId");


        Map<String, String> orderParam = new HashMap<String, String>();
        orderParam.put("user_id", userId);
        orderParam.put("osdk_conf_id", ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", ""));
        orderParam.put("payment_sdk_id", paymentSdkId);
        orderParam.put("version", "3.0");
        JSONObject params = buildOrderParams(price, serverId, _channelId, deviceId, cpItemProductId, itemName, roleId, time, customData, countryId, currency);
        orderParam.put("sign_data", rsaEncrypt(params.toString()));
        BCoreLog.d("orderParam=" + orderParam);
        String[] urls = BCoreUrls.getInstance().getOrderIDUrls();
        BCoreLog.d("getOrderId: 拼接http参数结束，开始http请求");
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, urls, orderParam, new OrderIdCallback(callback));

    }

    /**
     * Called by OrderIdCallback for a failed order. Only status 40 gives user feedback:
     * ToastRunnable with the server message, posted to the UI thread. Other statuses do nothing
     * here.
     */
    static void handleErrorCode(int status, String msg) {

        if (status == 40) {
            PlatformModule.getInstance().getActivity().runOnUiThread(new ToastRunnable(msg));
        }
    }

    /**
     * Loads the SuperSDK URL config and picks protocolB for foreign builds or protocolA otherwise.
     * It Base64-decodes that value to a host and queries its /api/info path over HTTPS with
     * game_id and op_id. The response goes to AgreementUrlListener with the given context.
     * Requests are limited to one per 24 hours through the date_timeStamp preference.
     */
    public static void fetchPrivacyUrl(final Activity context) {

        BCoreLog.d("getUserAgreementUrl");
        sdkConfig = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "SuperSDK");
        if (sdkConfig == null) {
            BCoreLog.d("获取用户隐私失败:config文件不存在，请检查");
            return;
        }
        String privacyUrl = null;
        try {
            privacyUrl = BCoreUrls.getInstance().isForeign() ? sdkConfig.getString("protocolB") : sdkConfig.getString("protocolA");
            // uiType is read in the same try, so it keeps its old value when the protocol entry is
            // missing. It is refreshed on every call that gets this far, even when the request is
            // later skipped.
            uiType = sdkConfig.getString("protocolUI");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (privacyUrl == null) {
            BCoreLog.d("获取用户隐私失败:config文件中，privacy不存在，请检查");
            return;
        }

        String userAgreeUrl = EncryptUtils.deBase64fromString(privacyUrl);

        long curTime = System.currentTimeMillis();
        long lastTime = SharedPrefs.getLong(context, "date_timeStamp");
        // The window is 86,400,000 ms, and a stored value of -1 always lets the request go. For
        // example, a timestamp saved 23 hours ago skips the call.
        if (lastTime != -1 && curTime - lastTime < 24 * 60 * 60 * 1000) {
            BCoreLog.d("无需获取userAgreement ");
            return;
        }

        String actualUrl = "https://" + userAgreeUrl + "/api/info";
        Map<String, String> mapParam = new HashMap<String, String>();//组装请求参数
        String gameId = ConfigHandler.getInstance().getGameId();
        String opId = ConfigHandler.getInstance().getOpId();

        mapParam.put("game_id", gameId);
        mapParam.put("op_id", opId);


        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, actualUrl, mapParam, new AgreementUrlListener(context));
    }

    /**
     * Applies the /api/info response when code is 0. Each privacy key whose server version is
     * higher than the stored <key>PAV2 gets its URL and version saved and raises the hasNewPA
     * flag. For example, a stored version 3 and a server version "4" save the new URL and store 4.
     */
    public static void updatePrivacyAgreements(String result, Activity context) {


        try {
            JSONObject jsonRoot = new JSONObject(result);
            int code = jsonRoot.getInt("code");
            if (code == 0) {
                boolean hasNewPrivacyAgreement = false;
                JSONObject data = jsonRoot.getJSONObject("data");
                for (String key : privacyKeys) {
                    // getJSONObject throws rather than returning null when a key is absent. So a
                    // missing key or a non-numeric version ends the loop, keeps the keys already
                    // saved and skips the timestamp, and the next fetchPrivacyUrl sends the
                    // request again.
                    JSONObject contentOb = data.getJSONObject(key);
                    int versionKey = SharedPrefs.getInt(context, key + "PAV2");
                    if (contentOb != null) {
                        if (Integer.parseInt(contentOb.getString("version")) > versionKey) {
                            SharedPrefs.putString(context, key + "PAUrl", contentOb.getString("url"));
                            SharedPrefs.putInt(context, key + "PAV2", Integer.parseInt(contentOb.getString("version")));
                            hasNewPrivacyAgreement = true;
                        }
                    }
                }
                if (hasNewPrivacyAgreement) {
                    SharedPrefs.putBoolean(context, "hasNewPA", true);
                }
                // The timestamp is written only after a full successful pass, and it is what lets
                // fetchPrivacyUrl skip requests for the next 24 hours.
                SharedPrefs.putLong(context, "date_timeStamp", System.currentTimeMillis());
            }

        } catch (Exception e) {
            BCoreLog.d("获取用户隐私失败:" + Log.getStackTraceString(e));
        }
    }


    /**
     * Asks the fixed Pays/Finish endpoint asynchronously whether the order is finished;
     * OrderFinishCallback forwards the answer to ResultDispatcher.
     */
    public static void checkOrderFinished(String orderId, String userId) {
        BCoreLog.d("orderFinishCheck");
        Map<String, String> mapParam = new HashMap<String, String>();//组装请求参数
        mapParam.put("order_id", orderId);
        mapParam.put("user_id", userId);


        BCoreLog.d("Param=" + mapParam.toString());
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, "https://qaonesdk.example/Api/Pays/Finish", mapParam, new OrderFinishCallback());

    }

    public static void verifyLogin(String userId, String token, FinishCallback finishCallback) {
        verifyLogin(userId, token, finishCallback, true);
    }

    /**
     * Records the call in stats, then posts user id, token and Base64 device data to the
     * login-verify URL list, with the game id as the x-game-id header. showProgress goes to
     * LoginVerifyCallback so the bar shown here is hidden when the response arrives.
     */
    public static void verifyLogin(String userId, String token, FinishCallback finishCallback, boolean showProgress) {

        BCoreLog.d("loginVerify");
        StatsInternal.getInstance().report("LoginVerify", "调用登录验证接口", userId + ", " + token, GameDataManager.getInstance().getStatsData());
        StatsInternal.getInstance().reportSuperSDKFunnel("LoginVerify", "1", "调用登录验证接口", GameDataManager.getInstance().getBaseStatsData());
        BCoreLog.d("loginVerify: 打开progressBar");
        if (showProgress) {
            ProgressBarUtil.showProgressBar(PlatformModule.getInstance().getActivity());
        }
        BCoreLog.d("loginVerify: 开始拼接http参数");
        Map<String, String> mapParam = new HashMap<String, String>();//组装请求参数
        mapParam.put("user_id", userId);
        mapParam.put("token", token);
        mapParam.put("data", CryptUtils.base64Encode(AppUtils.getDeviceData().getBytes()));
        BCoreLog.d("loginParam=" + mapParam.keySet());
        String[] urls = BCoreUrls.getInstance().getLoginVerifyUrls();
        BCoreLog.d("loginVerify: 拼接完毕，开始http请求");
        Map<String, String> headMap = new HashMap<>();
        String gameId = GameDataManager.getInstance().getStatsData().get("game_id");
        headMap.put("x-game-id", gameId);
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, urls, headMap, mapParam, new LoginVerifyCallback(showProgress, finishCallback));
    }

    /**
     * Read by LoginVerifyCallback to add the raw token to failure reports.
     */
    static String getToken() {
        return token;
    }

    /**
     * RSA-encrypts packageData with the configured public key in blocks of at most 245 bytes,
     * joins the encrypted blocks and Base64-encodes them. For example, 300 bytes become two blocks
     * of 245 and 55 bytes. A failure during encryption returns an empty string instead of
     * throwing.
     */
    public static String rsaEncrypt(String packageData) {
        BCoreLog.d("rsa data = " + packageData);
        PublicKey publicKey = UesUtils.getPublicKeyFromBase64String(SdkConfigKeys.PUBLIC_KEY);
        try {
            int inputlen = packageData.getBytes().length;
            byte[] cache;
            int offSet = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = 0;
            // RSA-encrypt in blocks of at most 245 bytes
            while (inputlen - offSet > 0) {
                if (inputlen - offSet > 245) {
                    cache = UesUtils.encryptRSAEx(packageData.getBytes("UTF-8"), offSet, 245, publicKey);
                } else {
                    cache = UesUtils.encryptRSAEx(packageData.getBytes("UTF-8"), offSet, inputlen - offSet, publicKey);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * 245;
            }
            byte[] encryptedData = out.toByteArray();
            out.close();
            String publicData = UesBase64.encode(encryptedData);
            BCoreLog.d("encryptedData = " + publicData);

            return publicData;
        } catch (Exception e) {
            BCoreLog.w(Log.getStackTraceString(e));
            return "";
        }
    }

    /**
     * Synchronous counterpart of finishOrder for getOrderList_C, with no order id. Returns the raw
     * response, or null when no HTTPS base URL is configured.
     */
    public static String getOrderList(String gameId, String configId) {
        BCoreLog.d("getOrderList");

        String[] urls = BCoreUrls.getInstance().getHttpsUrls();
        if (urls == null || urls.length <= 0) {
            return null;
        }
        String url = urls[0] + "/Api/Enquiry/getOrderList_C";
        Map<String, String> mapPostParam = new HashMap<String, String>();//组装请求参数
        SessionData acc = GameDataManager.getInstance().getSession();
        mapPostParam.put("gameId", gameId);
        mapPostParam.put("sdkId", PlatformHandler.getInstance().getLoginSdkId());
        mapPostParam.put("configId", configId);
        mapPostParam.put("userId", acc.getRoleId());
        mapPostParam.put("serverId", acc.getServerId());
        mapPostParam.put("roleId", acc.getRoleName());
        mapPostParam.put("time", "" + System.currentTimeMillis() / 1000);
        return new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.POST, url, mapPostParam);
    }

    /**
     * Sends a login-failure record to MonitorReporter. Only the status passed as text and the
     * detail vary; every other field is fixed. Called by LoginVerifyCallback.
     */
    static void reportLoginException(String httpCode, String url, String detailMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_profession", "login");
        params.put("exc_reason", "developer");
        params.put("exc_code", "100009");
        params.put("exc_third_code", httpCode);
        params.put("exc_type", "server");
        params.put("exc_title", "登录接口请求失败");
        params.put("exc_desc", "登录接口请求失败，url = " + url);
        params.put("exc_detail", "失败详情：" + detailMsg);
        params.put("exc_note", "请求登录二次验证接口失败，网络异常引起");
        MonitorReporter.reportError(params);
    }

    /**
     * Pay-side counterpart of reportLoginException, used by OrderIdCallback, with its own fixed
     * code and texts.
     */
    static void reportPayException(String httpCode, String url, String detailMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("main_profession", "pay");
        params.put("exc_reason", "developer");
        params.put("exc_code", "200025");
        params.put("exc_third_code", httpCode);
        params.put("exc_type", "server");
        params.put("exc_title", "下单失败");
        params.put("exc_desc", "下单接口请求失败，url = " + url);
        params.put("exc_detail", "失败详情：" + detailMsg);
        params.put("exc_note", "请求下单接口失败，网络异常引起");
        MonitorReporter.reportError(params);
    }


}
