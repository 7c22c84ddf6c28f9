/*
 * Stand-in for the ad network plugin that the "advert" module loads by class name; the real one
 * is an outside ad SDK. It keeps what it is asked to do.
 */
package com.elvano.adsdkover;

import android.app.Activity;
import android.content.Intent;

import com.elvano.bcore.module.adrealize.AdRealizeTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginImplAds extends AdRealizeTemplate {

    /** What reached the plugin, in order: "init", "show", "close <params>", "track:<event_id>", lifecycle. */
    public static final List<String> calls = new ArrayList<String>();
    /** The params of each track, in order. */
    public static final List<Map<String, Object>> tracked = new ArrayList<Map<String, Object>>();

    @Override
    public void init(Activity activity, String configInfo) {
        calls.add("init");
    }

    @Override
    public void showAdRealize(Map<String, String> params) {
        calls.add("show");
    }

    @Override
    public void closeAdRealize(Map<String, String> params) {
        calls.add("close " + params);
    }

    public void track(Map<String, Object> params) {
        calls.add("track:" + params.get("event_id"));
        tracked.add(params);
    }

    @Override
    public void onPause() {
        calls.add("onPause");
    }

    @Override
    public void onStop() {
        calls.add("onStop");
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onStart() {
        calls.add("onStart");
    }

    @Override
    public void onDestroy() {
        calls.add("onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode);
    }
}
