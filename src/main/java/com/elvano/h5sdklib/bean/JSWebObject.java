/*
 * Bridges page calls into the app: the WebView calls these methods on its own background thread,
 * and each one only packs its arguments and queues a Message. The dialog's handler does the real
 * work later, in the order the calls arrived. The what numbers are the only link between a method
 * and the action the handler runs, so changing one here without changing the handler changes
 * behavior.
 */
package com.elvano.h5sdklib.bean;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's "H5SDK" object. Each method posts one message to the dialog's handler, which does the
 * work on the main thread: what = the message kind, obj = its payload. A JSON argument becomes a
 * Map of its values as strings; a function name is the page's function to answer.
 */
public class JSWebObject {

    /**
     * The handler whose thread runs every request; all methods share it, so their messages queue
     * in one line.
     */
    private final Handler handler;

    public JSWebObject(Handler handler, Activity activity) {
        this.handler = handler;
    }

    private void post(int what, Object obj) {
        // obtainMessage reuses a pooled Message rather than allocating a new one on each call.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    private static Map<String, String> map(String json) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object;
        try {
            // Text that is not a JSON object, or null, gives an empty map, and the message is
            // still posted.
            object = new JSONObject(json);
        } catch (Exception e) {
            return map;
        }
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every value becomes text: a number 3 gives "3", and a nested array such as the share
            // types gives its JSON text.
            map.put(key, object.optString(key));
        }
        return map;
    }

    /**
     * Shared by showAlert, payProtocol and commonProtocol, so the handler reads the same two keys
     * for all three.
     */
    private static Map<String, String> call(String msg, String jsFuc) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("msg", msg);
        map.put("jsFuc", jsFuc);
        return map;
    }

    /** Loads a URL in the dialog (also how answers run the page's functions). */
    @JavascriptInterface
    public void loadUrl(String url) {
        post(0, url);
    }

    @JavascriptInterface
    public void playVideo(String url) {
        post(1, url);
    }

    /** json: what to share, with "types", a JSON array of the channels to offer. */
    @JavascriptInterface
    public void share(String json) {
        post(2, map(json));
    }

    @JavascriptInterface
    public void showAlert(String msg, String jsFuc) {
        post(3, call(msg, jsFuc));
    }

    /** Picks up to count images. */
    @JavascriptInterface
    public void pickImage(String jsFunc, int count) {
        // count travels in arg1 and the function name in obj, so this kind needs no map.
        Message msg = handler.obtainMessage(4, jsFunc);
        msg.arg1 = count;
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void takePhoto(String jsFunc) {
        post(5, jsFunc);
    }

    @JavascriptInterface
    public void pay(String json) {
        post(6, map(json));
    }

    @JavascriptInterface
    public void close() {
        // Kinds with nothing to pass send a null payload; the handler tells them apart by what
        // alone.
        post(7, null);
    }

    @JavascriptInterface
    public void getUserInfo(String jsFunc) {
        post(8, jsFunc);
    }

    /** json: "url", "imageKey", "jsFuc" and what else the server takes. */
    @JavascriptInterface
    public void uploadImage(String json) {
        post(9, map(json));
    }

    @JavascriptInterface
    public void startRecord(String jsFunc) {
        post(10, jsFunc);
    }

    @JavascriptInterface
    public void stopRecord() {
        post(11, null);
    }

    @JavascriptInterface
    public void playRecord(String resId, String jsFuc) {
        // Built here rather than with call because the keys differ: resId takes the place of msg.
        Map<String, String> map = new HashMap<String, String>();
        map.put("resId", resId);
        map.put("jsFuc", jsFuc);
        post(12, map);
    }

    @JavascriptInterface
    public void pausePlay(String resId) {
        post(13, resId);
    }

    @JavascriptInterface
    public void stopPlay(String resId) {
        post(14, resId);
    }

    /** json: "url", "localId", "jsFuc" and what else the server takes. */
    @JavascriptInterface
    public void uploadRecord(String json) {
        post(15, map(json));
    }

    @JavascriptInterface
    public void cropImage(String jsFunc) {
        post(16, jsFunc);
    }

    @JavascriptInterface
    public void showMenu() {
        post(17, null);
    }

    @JavascriptInterface
    public void closeMenu() {
        post(18, null);
    }

    @JavascriptInterface
    public void hideMenu() {
        post(19, null);
    }

    @JavascriptInterface
    public void payProtocol(String msg, String jsFuc) {
        // payProtocol and commonProtocol differ only in kind, 20 or 21, so the handler alone
        // decides where each one goes.
        post(20, call(msg, jsFuc));
    }

    @JavascriptInterface
    public void commonProtocol(String msg, String jsFuc) {
        post(21, call(msg, jsFuc));
    }

    @JavascriptInterface
    public void openSystemBrowser(String url) {
        post(22, url);
    }

    @JavascriptInterface
    public void goBack() {
        post(23, null);
    }

    @JavascriptInterface
    public void goForward() {
        post(24, null);
    }

    @JavascriptInterface
    public void refresh() {
        post(25, null);
    }

    @JavascriptInterface
    public void clearCache() {
        post(26, null);
    }
}
