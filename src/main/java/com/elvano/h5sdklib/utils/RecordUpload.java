/*
 * Forwards a recording upload to BitmapUpload.send, taking the file path from the page's "localId"
 * param; the web view gets the reply.
 */
package com.elvano.h5sdklib.utils;

import android.app.Activity;

import com.elvano.h5sdklib.view.H5SDKWebView;

import java.util.Map;

/** Uploads a recording as BitmapUpload does an image; the page names it by its "localId" (its path). */
public class RecordUpload {

    public void startUpload(Map<String, String> params, Activity activity, H5SDKWebView webView) {
        BitmapUpload.send(params.get("localId"), params, webView);
    }
}
