/*
 * Holds the config module's section as a JSONObject and answers key lookups against it.
 * attachBaseContext replaces the empty default only when the section parses. Otherwise every
 * lookup runs against an empty object and gives its default. getValue answers calls that arrive
 * through callFunction, and getGameId and getOpId read fixed keys.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModule;

import java.util.Map;

/**
 * The "config" module: the game's settings from its section of bcore_module_config.json.
 */
public class ConfigHandler extends BCoreModule {

	/**
	 * Starts empty, so lookups made before or without a config return their defaults instead of
	 * failing.
	 */
	private JSONObject mConfig = new JSONObject();

	private ConfigHandler() {
	}

	private static class InstanceImpl {
		private static final ConfigHandler mInstance = new ConfigHandler();
	}

	public static ConfigHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	@Override
	public String getModuleName() {
		return "config";
	}

	@Override
	public void attachBaseContext(Application application, Context context, String config) {
		JSONObject parsed = JsonUtils.parseObject(config);
		if (parsed != null) {
			mConfig = parsed;
		}
	}

	/** The setting, or def when it is absent or empty. */
	public String getConfigInfo(String key, String def) {
		// A nested object or a number comes back as text through getString.
		String value = mConfig.getString(key);
		return TextUtils.isEmpty(value) ? def : value;
	}

	/** The setting named by params' "key"; "" when absent. */
	public String getValue(Map<String, Object> params) {
		// The key can be any object and is turned into text, so a numeric key 5 looks up "5".
		Object key = params == null ? null : params.get("key");
		return key == null ? "" : getConfigInfo(key.toString(), "");
	}

	public String getGameId() {
		return getConfigInfo("game_id", "");
	}

	public String getOpId() {
		return getConfigInfo("op_id", "");
	}
}
