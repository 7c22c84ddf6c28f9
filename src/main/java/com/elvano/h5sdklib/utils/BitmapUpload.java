/*
 * Sends a local file to a server as a Base64 form field and returns the server's reply to the
 * page. upLoad resolves an image key through JSCache.imagePathMap, while RecordUpload calls send
 * directly with a path. send copies the page's params into the form without "url" and "jsFuc",
 * posts it through BCoreHttp, and loads a javascript: URL that calls the page's function with the
 * Base64-encoded reply.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;
import android.webkit.WebView;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.h5sdklib.view.H5SDKWebView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads an image the page picked or took: the page's map names the server's "url", the
 * "imageKey" it got (its path is in JSCache.imagePathMap) and the "jsFuc" to answer. The file goes
 * as Base64 in the form field "file", with the map's other entries beside it; the server's answer
 * goes back to the page as Base64 JSON.
 */
public class BitmapUpload {

    public void upLoad(Activity activity, Map<String, String> params, H5SDKWebView webView) {
        String key = params.get("imageKey");
        // An unknown or missing key passes null as the path.
        send(key == null ? null : JSCache.imagePathMap.get(key), params, webView);
    }

    /** Posts the file at path with the page's other params; a missing file is answered at once. */
    static void send(String path, Map<String, String> params, final WebView webView) {
        final String jsFunc = params.get("jsFuc");
        BCoreHttp.BCoreHttpListener answer = new BCoreHttp.BCoreHttpListener() {
            @Override
            public void onResult(String json) {
                H5SDKLog.d("upload|" + json);
                if (webView != null) {
                    // Base64 keeps quotes in the reply from breaking the single-quoted argument of
                    // the javascript: URL; nothing is loaded without a web view.
                    webView.loadUrl(JSCache.getCallBackUrl(jsFunc, Base64Utils.encode(json.getBytes())));
                }
            }
        };
        // The form is a copy, so the caller's map keeps "url" and "jsFuc", which are still read
        // from params.
        Map<String, String> form = new HashMap<String, String>(params);
        form.remove("url");
        form.remove("jsFuc");
        try {
            // String.valueOf turns a null path into the name "null" instead of throwing
            // NullPointerException.
            form.put("file", Base64Utils.encode(BitmapBase64.readFile(new File(String.valueOf(path)))));
        } catch (IOException e) {
            // A read failure is answered through the same listener with status -1, so the page
            // hears back either way.
            answer.onResult("{\"status\":-1,\"msg\":\"no file\"}");
            return;
        }
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, params.get("url"), null, form, answer);
    }
}
