/*
 * A singleton that loads ad plugins from its section text and relays calls to them.
 * attachBaseContext parses the section, creates each listed plugin through ClassUtils and keeps
 * the raw text for later. appOnCreate and init hand the plugins that same text. The show, close,
 * preload and track entry points return false until init has run. The lifecycle forwarders below
 * reach every plugin whatever the init state, in list order.
 */
package com.elvano.bcore.module.adrealize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the ad plugins that the "advert" section lists in sdk_list (jar_name). Shows, closes,
 * preloads and tracking reach them only after init.
 */
public class AdRealizeHandler {

    /**
     * Filled only in attachBaseContext, in sdk_list order.
     */
    private final List<AdRealizeTemplate> mPlugins = new ArrayList<AdRealizeTemplate>();
    /**
     * The raw section text, passed again to appOnCreate and init; null until attachBaseContext
     * runs.
     */
    private String mConfig;
    /**
     * Set only by init, and nothing sets it back to false.
     */
    private boolean isInit = false;

    private AdRealizeHandler() {
    }

    private static class InstanceImpl {
        private static final AdRealizeHandler mInstance = new AdRealizeHandler();
    }

    public static AdRealizeHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public void attachBaseContext(Application application, Context context, String config) {
        mConfig = config;
        JSONObject section = JsonUtils.parseObject(config);
        // A missing or unparsable section, or one without an sdk_list array, leaves the plugin
        // list empty.
        JSONArray sdkList = section == null ? null : section.getJSONArray("sdk_list");
        if (sdkList != null) {
            for (Object item : sdkList) {
                // Each entry goes through StringUtil.toString and is parsed again as an object; an
                // entry whose text is not a JSON object gives null and is skipped.
                JSONObject sdk = JsonUtils.parseObject(StringUtil.toString(item));
                Object plugin = sdk == null ? null
                        : ClassUtils.getInstance(sdk.getString("jar_name"), AdRealizeTemplate.class);
                if (plugin != null) {
                    mPlugins.add((AdRealizeTemplate) plugin);
                }
            }
        }
        for (AdRealizeTemplate plugin : mPlugins) {
            // Every plugin gets the whole section, not just its own sdk_list entry.
            plugin.attachBaseContext(application, context, config);
        }
    }

    public void appOnCreate(Context context) {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.appOnCreate(context, mConfig);
        }
    }

    public void init(Activity activity, OnModuleListener listener) {
        BCoreLog.d("ad plugins init: " + mPlugins.size());
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.init(activity, mConfig);
        }
        // Set only after every plugin's init has returned.
        isInit = true;
    }

    /**
     * Turns each value into text with StringUtil.toString. A null params map gives an empty map,
     * and the HashMap does not keep the key order.
     */
    private static Map<String, String> toStrings(Map<String, Object> params) {
        Map<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                map.put(entry.getKey(), StringUtil.toString(entry.getValue()));
            }
        }
        return map;
    }

    public boolean showAdRealize(Map<String, Object> params) {
        if (!isInit) {
            return false;
        }
        for (AdRealizeTemplate plugin : mPlugins) {
            // toStrings builds a fresh map for each plugin, so one plugin changing its map does
            // not affect the next.
            plugin.showAdRealize(toStrings(params));
        }
        // true means only that the plugins were called; it is also returned when there are no
        // plugins.
        return true;
    }

    public boolean closeAdRealize(Map<String, Object> params) {
        if (!isInit) {
            return false;
        }
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.closeAdRealize(toStrings(params));
        }
        return true;
    }

    public boolean preLoadAd(Map<String, Object> params) {
        if (!isInit) {
            return false;
        }
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.preLoadAd(toStrings(params));
        }
        return true;
    }

    /** Hands the event to each plugin's track(Map); false before init. */
    public boolean track(Map<String, Object> params) {
        if (!isInit) {
            BCoreLog.d("ad not init, track dropped");
            return false;
        }
        for (AdRealizeTemplate plugin : mPlugins) {
            // Unlike the other calls, params are passed unconverted through ClassUtils.invoke with
            // "advert" as the module name, and the result is ignored.
            ClassUtils.invoke(plugin, "advert", "track", params);
        }
        return true;
    }

    public void onStart() {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onStop();
        }
    }

    public void onResume() {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onPause();
        }
    }

    public void onDestroy() {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (AdRealizeTemplate plugin : mPlugins) {
            plugin.onNewIntent(intent);
        }
    }
}
