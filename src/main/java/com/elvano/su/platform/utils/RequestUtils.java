/*
 * Looks up product details for a scheme id by posting a signed request to every other-info URL
 * rewritten to the product endpoint, then hands the JSON response to an IProductCallback.
 */
package com.elvano.su.platform.utils;

import com.app.splash.HttpClient;
import com.app.splash.JsonCallback;
import com.app.splash.RequestMethod;
import com.app.splash.UrlManager;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestUtils {

    /**
     * Each other-URL (".../Api/Other") has "Other" replaced with "getProductsByScheme" before posting.
     */
    public static void getProductId(String productId, final IProductCallback callback) {

        BCoreLog.i("getProductId-" + productId);
        String[] oUrls = UrlManager.getInstance().getOtherUrls();
        for (int i = 0; i < oUrls.length; i++) {
            String change = oUrls[i];
            // replace changes every "Other" in the URL and writes the result back into the array
            // returned by getOtherUrls.
            change = change.replace("Other", "getProductsByScheme");
            oUrls[i] = change;
        }
        Map<String, String> data = new HashMap<>();
        data.put("scheme_id", productId);
        // The sign is the MD5 of the scheme id followed by a fixed salt string.
        data.put("sign", CryptUtils.getMD5(productId + "YOUR_SIGN_SALT"));
        new HttpClient().send(RequestMethod.POST, oUrls, data, new JsonCallback() {
            @Override
            public void callBack(JSONObject data) {
                // The response is passed on without any status check, so the callback must
                // interpret it.
                callback.onFinish(data);
            }
        });
    }

    public interface IProductCallback {

        void onFinish (JSONObject data);

    }
}
