/*
 * Opens the H5 dialog the way the engine does and reaches into it the way a page would. open calls
 * SDKUtils.openH5View, runs the main looper, finds the WebViewActivity start the SDK's host
 * activity asked for and builds that activity into page. web, js and find then work on the
 * returned DialogView, and answer polls the web view's last loaded URL for a JavaScript callback.
 * open must come first, because page and the dialog view exist only after it.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.elvano.h5sdklib.WebActivity.DialogView;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.h5sdklib.WebActivity.WebViewActivity;
import com.elvano.h5sdklib.bean.JSWebObject;
import com.elvano.h5sdklib.utils.ResourceKey;
import com.elvano.h5sdklib.view.H5SDKWebView;
import com.utils.core.SDKUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** The H5 dialog as the game opens it and a page sees it: its web view, its "H5SDK" object and the answers it loads. */
final class H5Page {

    /** The engine's openH5View arguments: the page and the player's values. */
    static HashMap<String, String> params(String url) {
        // A mutable map, so tests can add or replace keys. The default extend sets showToolbar to
        // "0".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        params.put("ticket", "tk-9");
        params.put("gameId", "1001");
        params.put("opId", "7");
        params.put("vipGrade", "3");
        params.put("serverId", "s12");
        params.put("serverName", "North");
        params.put("roleId", "r88");
        params.put("roleName", "Hero");
        params.put("level", "40");
        params.put("extend", "{\"showToolbar\":\"0\"}");
        return params;
    }

    /** The activity of the last page opened. */
    static ActivityController<WebViewActivity> page;

    /** Opens the page as the game does; the system starts the page's activity that the game asked for. */
    static DialogView open(HashMap<String, String> params) {
        SDKUtils.openH5View(params);
        // Runs what openH5View posted to the main looper, including the start of the page
        // activity.
        ShadowLooper.idleMainLooper();
        ComponentName web = new ComponentName(H5SDK.getInstance().getActivity(), WebViewActivity.class);
        Intent start;
        // Drains the host activity's started intents until one targets WebViewActivity; other
        // intents are consumed and skipped.
        do {
            start = shadowOf(H5SDK.getInstance().getActivity()).getNextStartedActivity();
        } while (start != null && !web.equals(start.getComponent()));
        // With no WebViewActivity start found, page keeps the previous activity and nothing new is
        // set up.
        if (start != null) {
            page = Robolectric.buildActivity(WebViewActivity.class, start).setup();
        }
        // The SDK's current view. It may be null, or an earlier view when a dialog was already
        // open.
        return H5SDK.getInstance().view;
    }

    static H5SDKWebView web(DialogView view) {
        // The first H5SDKWebView found depth-first under the dialog.
        return Host.find(view, H5SDKWebView.class);
    }

    static JSWebObject js(DialogView view) {
        // The object registered on the web view under the name "H5SDK", cast to the SDK's bridge
        // type.
        return (JSWebObject) shadowOf(web(view)).getJavascriptInterface("H5SDK");
    }

    static <T extends View> T find(DialogView view, String id) {
        // Looks the id up by resource name, so findViewById returns null for a name the dialog
        // lacks.
        return view.findViewById(ResourceKey.getIdIdentifier(view.getContext(), id));
    }

    /** Waits until the page's function was called, and gives its argument. */
    static String answer(H5SDKWebView web, String function) throws InterruptedException {
        // For "onUser" the prefix is "javascript:onUser('". A load of "javascript:onUser('abc')"
        // yields "abc".
        String start = "javascript:" + function + "('";
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && url.startsWith(start)) {
                // Drops the prefix and the closing "')", two characters.
                return url.substring(start.length(), url.length() - 2);
            }
            Thread.sleep(20);
        }
        // After 150 rounds of 20 ms looper time and 20 ms sleep, the last URL is reported in the
        // failure.
        throw new AssertionError("no " + function + " in " + shadowOf(web).getLastLoadedUrl());
    }

    static String decode(String base64) {
        // The decoded bytes become a String in the platform's default charset.
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }
}
