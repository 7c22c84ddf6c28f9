/*
 * The base class for the modules that BCoreModuleManager runs. callFunction passes this object,
 * its module name and the function name to ClassUtils.invoke. init stores the Activity and
 * listener and marks the module as initialized, and resetActivity later replaces only the
 * Activity. The manager stores each module under the name from getModuleName, so that name has to
 * be unique among the loaded modules. The manager forwards Application and Activity callbacks to
 * the empty hooks below.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * A module run by BCoreModuleManager. Each module is a singleton reached through a public static
 * getInstance(); its functions are its public methods that take a Map, and the lifecycle hooks
 * do nothing unless a module overrides them.
 */
public abstract class BCoreModule {

	/** Set by init; null before it. */
	public OnModuleListener mModuleListener;

	/**
	 * Set by init and by resetActivity; null until one of them runs.
	 */
	private Activity mActivity;
	/**
	 * Only init sets this, and nothing sets it back to false.
	 */
	private boolean mInit = false;

	public abstract String getModuleName();

	public String getModuleVersion() {
		// Every module reports the shared BCoreConst.version unless it overrides this method.
		return BCoreConst.version;
	}

	/** Calls this module's public method funcName(Map) and gives its result. */
	public Object callFunction(String funcName, Map<String, Object> params) {
		// The result is whatever ClassUtils.invoke returns for this module and function name.
		return ClassUtils.invoke(this, getModuleName(), funcName, params);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public boolean isInit() {
		return mInit;
	}

	public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
		mActivity = activity;
		mModuleListener = listener;
		// The base init does not use params; a subclass that needs them has to override init.
		mInit = true;
	}

	public void resetActivity(Activity activity) {
		mActivity = activity;
	}

	/** Results of the other modules, broadcast by the manager. */
	public void onModuleCallback(String funcName, String result) {
		// The base version only logs the function name and does not use the result.
		BCoreLog.d(getModuleName() + " onModuleCallback: " + funcName);
	}

	/** The check hook: sees check calls and module results. */
	public void onCheckInvoke(String module, String func, Map<String, Object> params) {
		BCoreLog.v(getModuleName() + " check: " + module + ", " + func + ", " + params);
	}

	public void attachBaseContext(Application application, Context context, String config) {
	}

	public void appOnCreate(Context context) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
