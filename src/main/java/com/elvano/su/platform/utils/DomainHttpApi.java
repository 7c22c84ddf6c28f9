/*
 * Extends HttpClient and rewrites part of every request URL before handing it to the parent's send
 * or sendSync. The string pair comes from LocaleTipsA when SdkConfigKeys.loginState equals
 * payMode, and from LocaleTipsC when it equals ERROR_UNKNOWN_CODE; in any other state the URL is
 * left unchanged. PluginDomain.getDomainType decides which column of the pair is the target. The
 * pair is Base64-decoded once and cached per instance, and all eight overloads funnel through
 * getDomain or getDomains.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.app.splash.HttpClient;
import com.app.splash.JsonCallback;
import com.app.splash.RequestMethod;
import com.app.splash.SdkConfigKeys;
import com.a.c.locale.LocaleTipsA;
import com.a.c.locale.LocaleTipsC;
import com.app.util.LogUtil;
import com.elvano.android.framework.crypt.Base64;

import java.util.Map;

import org.json.JSONObject;

public class DomainHttpApi extends HttpClient {

    /**
     * These fields are filled lazily on the first rewrite: realStr is the replacement and tempStr
     * is the substring being replaced.
     */
    private String realStr = null;
    private String tempStr = null;
    /**
     * The tag uses the parent's simple name, so these logs appear under HttpClient.
     */
    private static final String TAG = HttpClient.class.getSimpleName();

    // 按域名类型把url中的原域名替换为解码后的目标域名
    private String getDomain(String url) {
        LogUtil.debug("result", "original url：" + url);

        if (SdkConfigKeys.loginState == SdkConfigKeys.payMode) {
            // Because of this cache check, the pair picked on an instance's first call stays in
            // use even if loginState changes later.
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                // DOMAIN_SECOND swaps the roles, so column 1 becomes the replacement and column 0
                // the substring being replaced.
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realStr = LocaleTipsA.pairs[0][1];
                    tempStr = LocaleTipsA.pairs[0][0];
                } else {
                    realStr = LocaleTipsA.pairs[0][0];
                    tempStr = LocaleTipsA.pairs[0][1];
                }
                try {
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                } catch (Exception e) {
                    LogUtil.debug(TAG,"老framework没有做base64加密");
                }
            }
        } else if (SdkConfigKeys.loginState == SdkConfigKeys.ERROR_UNKNOWN_CODE) {
            if (TextUtils.isEmpty(realStr) || TextUtils.isEmpty(tempStr)) {
                if (PluginDomain.DOMAIN_SECOND == PluginDomain.getDomainType()) {
                    realStr = LocaleTipsC.pairs[0][1];
                    tempStr = LocaleTipsC.pairs[0][0];
                } else {
                    realStr = LocaleTipsC.pairs[0][0];
                    tempStr = LocaleTipsC.pairs[0][1];
                }
                try {
                    realStr = new String(Base64.decode(realStr));
                    tempStr = new String(Base64.decode(tempStr));
                } catch (Exception e) {
                    LogUtil.debug(TAG,"老framework没有做base64加密");
                }
            }
        } else {
            return url;
        }

        // A URL that already contains the target is returned as is. Otherwise every occurrence of
        // tempStr is replaced, and a URL containing neither string comes back unchanged.
        if (url.contains(realStr)) {
            return url;
        } else {
            url = url.replace(tempStr, realStr);
            return url;
        }

    }

    // 地址列表逐个替换域名，保留备用地址
    private String[] getDomains(String[] urls) {
        // A new array of the same length and order is returned; the caller's array is not
        // modified.
        String[] domains = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            domains[i] = getDomain(urls[i]);
        }
        return domains;
    }

    @Override
    public void send(RequestMethod method, String url, Map<String, String> params, JsonCallback callback) {
        // The null header routes this overload to the header overload, so the rewrite happens in
        // one place.
        send(method, url, null, params, callback);
    }

    @Override
    public void send(RequestMethod method, String url, Map<String, String> header, Map<String, String> params, JsonCallback callback) {
        super.send(method, getDomain(url), header, params, callback);
    }

    @Override
    public void send(RequestMethod method, String[] urls, Map<String, String> params, JsonCallback callback) {
        send(method, urls, null, params, callback);
    }

    @Override
    public void send(RequestMethod method, String[] urls, Map<String, String> header, Map<String, String> params, JsonCallback callback) {
        super.send(method, getDomains(urls), header, params, callback);
    }

    @Override
    public JSONObject sendSync(RequestMethod method, String url, Map<String, String> params) {
        return sendSync(method, url, null, params);
    }

    @Override
    public JSONObject sendSync(RequestMethod method, String url, Map<String, String> header, Map<String, String> params) {
        return super.sendSync(method, getDomain(url), header, params);
    }

    @Override
    public JSONObject sendSync(RequestMethod method, String[] urls, Map<String, String> params) {
        return sendSync(method, urls, null, params);
    }

    @Override
    public JSONObject sendSync(RequestMethod method, String[] urls, Map<String, String> header, Map<String, String> params) {
        return super.sendSync(method, getDomains(urls), header, params);
    }
}
