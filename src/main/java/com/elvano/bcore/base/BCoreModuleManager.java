/*
 * A singleton for the whole process that loads modules from the config asset and passes every
 * lifecycle event, function call and result on to them. Loading happens once, in whichever of
 * attachBaseContext (Application) or init (Activity) runs first. The call that loads also runs
 * attachModules, so each module's attachBaseContext runs once with its section's JSON. mModules
 * holds the modules by module name in config order. Every pass goes through modules() and so
 * re-reads mForbidden, which means a module forbidden at runtime stops getting events and calls
 * from then on.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.ClassUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the modules that the asset bcore_module_config.json names and runs every call through
 * them. Each section of that file names its module class under "module_class" and is handed to
 * the module's attachBaseContext as its config; modules are created through their static
 * getInstance(). A forbidden module is skipped from then on.
 */
public class BCoreModuleManager {

	public static final String CONFIG_FILE = "bcore_module_config.json";
	private static final String MODULE_CLASS = "module_class";
	/**
	 * A module name that invoke never looks up; calls made with it go to every module's
	 * onCheckInvoke instead.
	 */
	private static final String CHECK = "check";

	/**
	 * Guarded by this: it is written in the synchronized loadModules and read inside
	 * synchronized(this). Its order is the order in which every event reaches the modules. If two
	 * sections yield the same module name, the later module replaces the earlier one but keeps the
	 * earlier position.
	 */
	private final Map<String, BCoreModule> mModules = new LinkedHashMap<String, BCoreModule>();
	/**
	 * A synchronized set, because setModuleForbid writes to it without holding the manager's lock.
	 */
	private final Set<String> mForbidden = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Null until a config loads. Once it is non-null, loadModules does nothing on later calls, so
	 * it also acts as the loaded flag.
	 */
	private Map<String, String> mModuleCache;
	private Activity mActivity;

	private BCoreModuleManager() {
	}

	/**
	 * The JVM creates the instance when this holder class is first used, in the first getInstance
	 * call, and class initialization makes that thread-safe.
	 */
	private static class InstanceImpl {
		private static final BCoreModuleManager mInstance = new BCoreModuleManager();
	}

	public static BCoreModuleManager getInstance() {
		return InstanceImpl.mInstance;
	}

	/** Reads the config once; a missing or unreadable file leaves the module cache null. */
	private synchronized boolean loadModules(Context context) {
		// Returns false both when the config is already loaded and when there is no context.
		// Callers attach modules only when it returns true, so modules are attached only on the
		// call that loaded them.
		if (mModuleCache != null || context == null) {
			return false;
		}
		// parseObject gives null for null, empty or invalid text, so every kind of read failure
		// ends in the branch below.
		JSONObject root = JsonUtils.parseObject(AppUtils.readFileToString(context, CONFIG_FILE));
		if (root == null) {
			BCoreLog.w(CONFIG_FILE + " missing or invalid");
			return false;
		}
		Map<String, String> cache = new LinkedHashMap<String, String>();
		for (String section : root.keySet()) {
			// A section that is not a JSON object, or whose class yields no module, is skipped
			// with a warning.
			JSONObject config = root.getJSONObject(section);
			BCoreModule module = config == null ? null : (BCoreModule) ClassUtils.getInstance(config.getString(MODULE_CLASS), BCoreModule.class);
			if (module == null) {
				BCoreLog.w("module of section " + section + " not loaded");
				continue;
			}
			// A module is filed under its own name, not its section name. For example, a section
			// "cfg" whose module_class gives ConfigHandler is reached through invoke as "config".
			mModules.put(module.getModuleName(), module);
			// The stored config is the section written back out as JSON, so the file's spacing and
			// layout are lost.
			cache.put(module.getModuleName(), config.toJSONString());
		}
		// Set only after the loop, so a config in which no module loaded still counts as loaded
		// and is not read again.
		mModuleCache = cache;
		return true;
	}

	/** The modules not forbidden, in config order; a snapshot, so a module may forbid during the loop. */
	private List<BCoreModule> modules() {
		// The forbidden test is made when the snapshot is taken, so a module forbidden partway
		// through a loop still gets the current event.
		List<BCoreModule> list = new ArrayList<BCoreModule>();
		synchronized (this) {
			for (BCoreModule module : mModules.values()) {
				if (!mForbidden.contains(module.getModuleName())) {
					list.add(module);
				}
			}
		}
		return list;
	}

	private void attachModules(Application application, Context context) {
		for (BCoreModule module : modules()) {
			// Checks again for each module, so a module forbidden during an earlier module's
			// attach is skipped.
			if (!mForbidden.contains(module.getModuleName())) {
				// mModuleCache is non-null here, because this method runs only after loadModules
				// has returned true.
				module.attachBaseContext(application, context, mModuleCache.get(module.getModuleName()));
			}
		}
	}

	public void attachBaseContext(Application application, Context context) {
		// Logging is set up on every call, even when the modules were already loaded.
		BCoreLog.initClientLog(context);
		if (loadModules(context)) {
			attachModules(application, context);
		}
	}

	public void appOnCreate(Context context) {
		for (BCoreModule module : modules()) {
			module.appOnCreate(context);
		}
	}

	/** Without an Application of the SDK, the modules load and attach here. */
	public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
		mActivity = activity;
		// If attachBaseContext already loaded the modules, this returns false and attaching is not
		// repeated. Otherwise the modules attach here with the Activity's Application and
		// application context.
		if (loadModules(activity)) {
			attachModules(activity.getApplication(), activity.getApplicationContext());
		}
		for (BCoreModule module : modules()) {
			if (!mForbidden.contains(module.getModuleName())) {
				// Every module gets the same config map and listener.
				module.init(activity, config, listener);
			}
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void resetActivity(Activity activity) {
		mActivity = activity;
		for (BCoreModule module : modules()) {
			module.resetActivity(activity);
		}
	}

	/**
	 * Calls a module's function; null for a missing or forbidden module. The name "check" reaches
	 * every module's check hook instead.
	 */
	public Object invoke(String moduleName, String funcName, Map<String, Object> params) {
		// Calls under "check" always return null, and the hooks get the module name "check"
		// itself.
		if (CHECK.equals(moduleName)) {
			for (BCoreModule module : modules()) {
				module.onCheckInvoke(moduleName, funcName, params);
			}
			return null;
		}
		BCoreModule module;
		synchronized (this) {
			// Only the lookup holds the lock; the module's function runs without it.
			module = mModules.get(moduleName);
		}
		if (module == null || mForbidden.contains(moduleName)) {
			BCoreLog.w("module " + moduleName + " missing or forbidden");
			return null;
		}
		return module.callFunction(funcName, params);
	}

	/** One-way: a forbidden module stays forbidden. */
	public void setModuleForbid(String moduleName) {
		// A name that is not loaded is still recorded.
		mForbidden.add(moduleName);
	}

	/** Module name to section config of the loaded modules; null when no config was loaded. */
	public Map<String, String> getModuleCache() {
		// The live map is returned, not a copy.
		return mModuleCache;
	}

	/** Every result passes the check hook of each module. */
	public void onCheckCallback(String tag, String moduleName, String funcName, String ret) {
		// Builds a map with a single entry, ret under tag. For example, tag "result" with ret "ok"
		// gives {result=ok}. Unlike the check path in invoke, the hooks here get the real module
		// name.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put(tag, ret);
		for (BCoreModule module : modules()) {
			module.onCheckInvoke(moduleName, funcName, params);
		}
	}

	/** Hands a module's result to the other modules. */
	public void onInnModuleCallback(boolean inner, String moduleName, String funcName, String ret) {
		// inner changes only the log line.
		BCoreLog.d((inner ? "inner " : "outer ") + moduleName + "." + funcName);
		for (BCoreModule module : modules()) {
			// The reporting module is skipped, so a module never receives its own result. Every
			// other module that is not forbidden does.
			if (!module.getModuleName().equals(moduleName)) {
				module.onModuleCallback(funcName, ret);
			}
		}
	}

	/**
	 * This and each forwarder below pass the event to every module that is not forbidden, in
	 * config order. None of them loads modules, so before loading they do nothing.
	 */
	public void onStart() {
		for (BCoreModule module : modules()) {
			module.onStart();
		}
	}

	public void onResume() {
		for (BCoreModule module : modules()) {
			module.onResume();
		}
	}

	public void onPause() {
		for (BCoreModule module : modules()) {
			module.onPause();
		}
	}

	public void onStop() {
		for (BCoreModule module : modules()) {
			module.onStop();
		}
	}

	public void onRestart() {
		for (BCoreModule module : modules()) {
			module.onRestart();
		}
	}

	public void onDestroy() {
		for (BCoreModule module : modules()) {
			module.onDestroy();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (BCoreModule module : modules()) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (BCoreModule module : modules()) {
			module.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onNewIntent(Intent intent) {
		for (BCoreModule module : modules()) {
			module.onNewIntent(intent);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (BCoreModule module : modules()) {
			module.onConfigurationChanged(newConfig);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (BCoreModule module : modules()) {
			module.onSaveInstanceState(outState);
		}
	}
}
