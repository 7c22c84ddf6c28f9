/*
 * Resolves the list of SDK server hosts and builds endpoint URLs from them. The first time it is
 * needed, init reads the "SuperSDK" section of base_config.json through BaseUrls. It then picks
 * and orders the hosts by the "sp_url_type" config value, Base64-decodes them with EncryptUtils,
 * and sets BCoreHttp's shared timeout. The decoded hosts are kept in mURLS. The array getters call
 * init first and return one https URL per host, so a caller can try them in order. A single chosen
 * base, mURL, is stored by setLastUrl, and the single-URL getters return null until that has
 * happened.
 */
package com.elvano.bcore.base;

import android.text.TextUtils;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.EncryptUtils;

import java.util.Arrays;
import java.util.Random;

import org.json.JSONObject;

/**
 * 获取URL信息的类
 */
public class BCoreUrls {
    // 海外地址
    private static final String[][] URLS_FOREIGN = {
            {"c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t"},
            {"c3VwZXJzZGstdHcuZ3RhcmNhZGUuY29t", "c3VwZXJzZGstdXMuZ3RhcmNhZGUuY29t"}};

    private static final String[][] URLS_CHINA = {
            {"c3VwZXJzZGsuc3VwZXJzZGsuY24=", "c3VwZXJzZGstZHUuc3VwZXJzZGsuY24="},
            {"c3VwZXJzZGstZHUuc3VwZXJzZGsuY24=", "c3VwZXJzZGsuc3VwZXJzZGsuY24="}};

    private static final String[][] URLS_DEBUG = {
            {"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20=", "cWFzdXBlcnNkay5ndGFyY2FkZS5jb20="},
            {"cWFzdXBlcnNkay5ndGFyY2FkZS5jb20=", "cWFzdXBlcnNkay5ndGFyY2FkZS5jb20="}};

    // ip地址的类别：
    /**
     * 默认
     */
    public static final int URL_TYPE_DEFAULT = 0;
    /**
     * 大华
     */
    public static final int URL_TYPE_DH = 1;
    /**
     * 聚合
     */
    public static final int URL_TYPE_JH = 2;

    private static final String GAME_TYPE_ONLINE = "1";
    /**
     * Values of the "sp_url_type" config compared in init. "1" is also the default when the key is
     * unset, and it takes the China branch, as does any value not listed here.
     */
    private static final String URL_TYPE_CHINA = "1";
    private static final String URL_TYPE_FOREIGN = "2";
    private static final String URL_TYPE_FOREIGN_TW = "3";
    private static final String URL_TYPE_FOREIGN_TEST = "8";
    private static final String URL_TYPE_DEBUG = "0";

    /**
     * Written into the static BCoreHttp.mTimeout by init: 5000 for China and debug, 10000 for the
     * three foreign types.
     */
    private static final int URL_TIMEOUT_DEFAULT = 5000;
    private static final int URL_TIMEOUT_FOREIGN = 10000;

    /**
     * Set by init; isForeign() runs init before reading it.
     */
    private boolean isForeign = false;

    /**
     * Decoded hosts in priority order, index 0 first. It stays null until init succeeds, and once
     * it is non-empty, later init calls return without rereading config.
     */
    private String[] mURLS;

    private int onlyType = 0;
    /**
     * Scheme plus host cut by setLastUrl from a full URL; the single-URL getters append their path
     * to it.
     */
    private String mURL;

    public final String STRING_HTTP = "http://";
    public final String STRING_HTTPS = "https://";
    // 域名类
    public final String CLIENT_VERIFY = "/Api/ClientVerify";// 游戏验证
    public final String GET_ORDER_ID = "/Api/GetOrderId";
    public final String OTHER = "/Api/Other";
    // IP类
    public final String ORDER = "/Api/Order";
    public final String NOTIFY = "/Api/Notify/";
    public final String USER_AGREEMENT = "https://protocol.sdkvendor.example/api/info";

    /**
     * Chooses which China host init puts first: DEFAULT picks at random, JH gives index 0, DH
     * gives index 1. It must be set before the first successful init, because mURLS is not rebuilt
     * afterwards.
     */
    public int mUrlType = 0;

    BCoreUrls() {
    }

    private static class InstanceImpl {
        private static final BCoreUrls mInstance = new BCoreUrls();
    }

    /**
     * The holder class creates the instance on first access, so no work happens until getInstance
     * is called.
     */
    public static synchronized BCoreUrls getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Returns a new array with each entry Base64-decoded and leaves the input as it is; null in
     * gives null out.
     */
    private String[] decodeUrls(String[] urls) {
        if (urls == null) {
            return null;
        }
        String[] newUrls = new String[urls.length];
        for (int i = 0; i < newUrls.length; i++) {
            newUrls[i] = EncryptUtils.deBase64fromString(urls[i]);
        }
        return newUrls;
    }

    /**
     * When mURLS is already filled this returns at once. A missing file or a missing key only
     * logs, leaving mURLS null, so the next getter call tries again.
     */
    private void init() {
        if (mURLS != null && mURLS.length > 0) {
            return;
        }
        // config.json文件 key 对应 value
        JSONObject jsonurl = BaseUrls.getInstance().getUrlConfig(BCoreModuleManager.getInstance().getActivity(), "SuperSDK"); // 读取urls模版
        String result = "";
        if (jsonurl == null) result = "初始化失败，config文件不存在，请检查";
        else {
            String urlA1China = ""; // 默认为A1
            String urlB1China = ""; // 默认为B1
            String urlA1Foreign = "";
            String urlB1Foreign = "";
            String urlDebug = ""; // 调试地址
            // All five keys are required. getString throws on the first one missing, the later
            // keys stay empty, and the emptiness check below then rejects the whole config.
            try {
                urlDebug = jsonurl.getString("debug");
                urlA1China = jsonurl.getString("chinaA");
                urlB1China = jsonurl.getString("chinaB");
                urlA1Foreign = jsonurl.getString("foreignA");
                urlB1Foreign = jsonurl.getString("foreignB");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!(TextUtils.isEmpty(urlDebug) || TextUtils.isEmpty(urlA1China) || TextUtils.isEmpty(urlB1China) || TextUtils.isEmpty(urlA1Foreign) || TextUtils.isEmpty(urlB1Foreign))) {
                result = "init url start";
                BCoreLog.d(result);
                String urlTemp = ConfigHandler.getInstance().getConfigInfo("sp_url_type",
                        URL_TYPE_CHINA); // 动态参数
                if (URL_TYPE_FOREIGN.equals(urlTemp)) {
                    mURLS = new String[]{urlA1Foreign, urlB1Foreign};
                    mURLS = decodeUrls(mURLS);
                    BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
                    isForeign = true;
                } else if (URL_TYPE_FOREIGN_TW.equals(urlTemp)) {
                    // The TW type reverses the foreign pair, so foreignB is tried before foreignA.
                    mURLS = new String[]{urlB1Foreign, urlA1Foreign};
                    mURLS = decodeUrls(mURLS);
                    BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
                    isForeign = true;
                } else if (URL_TYPE_FOREIGN_TEST.equals(urlTemp)) {
                    // The foreign test type uses the single debug host but keeps the foreign
                    // timeout and sets isForeign to true.
                    mURLS = new String[]{urlDebug};
                    mURLS = decodeUrls(mURLS);
                    BCoreHttp.mTimeout = URL_TIMEOUT_FOREIGN;
                    isForeign = true;
                } else if (URL_TYPE_DEBUG.equals(urlTemp)) {// 测试
                    mURLS = new String[]{urlDebug};
                    mURLS = decodeUrls(mURLS);
                    if (mURLS != null) LogUtils.d("debug urls:" + Arrays.toString(mURLS));
                    BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
                    isForeign = false;
                } else {
                    // index stays -1 if mUrlType is none of the three constants, and that case
                    // takes the else branch below.
                    int index = -1; // 获取第几个地址
                    if (mUrlType == URL_TYPE_DEFAULT) {
                        index = new Random().nextInt(2);
                    } else if (mUrlType == URL_TYPE_JH) {
                        index = 0;
                    } else if (mUrlType == URL_TYPE_DH) {
                        index = 1;
                    }
                    String urls[];
                    // index 1 gives [chinaA, chinaB]; index 0 or -1 gives [chinaB, chinaA]. So JH
                    // starts with chinaB and DH starts with chinaA.
                    if (index == 1) {
                        urls = new String[]{urlA1China, urlB1China};
                    } else {
                        urls = new String[]{urlB1China, urlA1China};
                    }
                    mURLS = decodeUrls(urls);
                    if (mURLS != null) LogUtils.d("china urls:" + Arrays.toString(mURLS));
                    isForeign = false;
                    BCoreHttp.mTimeout = URL_TIMEOUT_DEFAULT;
                }
                BCoreLog.v(isForeign + ": " + mURLS.toString());
                result = "init url end";
            } else {
                result = "初始化失败，config文件中，Key不存在，请检查";
            }
        }
        BCoreLog.d(result);
    }

    private String[] spliceUrls(String[] urls, String httpUrl, String httpsUrl) {
        if (urls == null) {
            return null;
        }
        if (httpUrl == null) {
            httpUrl = "";
        }
        if (httpsUrl == null) {
            httpsUrl = "";
        }
        String[] newUrls = new String[urls.length];
        for (int i = 0; i < newUrls.length; i++) {
            newUrls[i] = httpUrl + urls[i] + httpsUrl;
        }
        return newUrls;
    }

    /**
     * Does not call init, so it returns null until some other getter has loaded mURLS.
     */
    public String getFirstUrl() {
        if (mURLS != null && mURLS.length > 0) {
            return mURLS[0];
        }
        return null;
    }

    public String[] getHttpUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, null);
    }

    public String[] getHttpsUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, null);
    }

    public String[] getLoginVerifyUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, CLIENT_VERIFY);
    }

    /**
     * Returns null until setLastUrl has stored a base. NOTIFY ends in "/", so a caller can append
     * an id directly.
     */
    public String getNotifyUrl() {
        if (TextUtils.isEmpty(mURL)) {
            return null;
        }
        return mURL + NOTIFY;
    }

    public String[] getOrderIDUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, GET_ORDER_ID);
    }

    public String getOrderUrl() {
        if (TextUtils.isEmpty(mURL)) {
            return null;
        }
        return mURL + ORDER;
    }

    public String[] getOrderUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, ORDER);
    }

    public String getOtherUrl() {
        if (TextUtils.isEmpty(mURL)) {
            return null;
        }
        return mURL + OTHER;
    }

    public String[] getOtherUrls() {
        init();
        return spliceUrls(mURLS, STRING_HTTPS, OTHER);
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that changes it changes what every
     * later call sees.
     */
    public String[] getUrls() {
        init();
        return mURLS;
    }

    public String getlastUrl() {
        return mURL;
    }

    public boolean isForeign() {
        init();
        return isForeign;
    }

    /**
     * Returns false only when game_type is "1" (its default) and pay_mode is not "2". For example,
     * game_type "1" with pay_mode "2" returns true, and game_type "2" returns true whatever the
     * pay mode.
     */
    public boolean isOnlyURL() {
        String gameType = ConfigHandler.getInstance().getConfigInfo("game_type",
                GAME_TYPE_ONLINE);
        String payType = ConfigHandler.getInstance().getConfigInfo("pay_mode", "1");
        if (GAME_TYPE_ONLINE.equals(gameType) && !"2".equals(payType)) {// 网游，正常支付
            return false;
        } else {
            BCoreLog.v("单域名");
            return true;
        }
    }

    public void setLastUrl(String url) {
        if (url != null && url.contains(GET_ORDER_ID)) {
            int index = url.indexOf(GET_ORDER_ID);
            if (index > -1) {
                mURL = url.substring(0, index);
            }
        }
    }

}
