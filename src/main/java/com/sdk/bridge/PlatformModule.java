/*
 * Connects the host module framework to the PlatformHandler singleton. Each lifecycle and activity
 * callback is logged and forwarded, and onPause/onResume also flip the resumed flag. callFunction
 * routes a function name by reflection. Results return to the game by one of three paths:
 * postModuleCallback waits on a background thread until the module is resumed, while
 * runModuleCallbackOnUi and runModuleInnerCallback post straight to the UI thread.
 */
package com.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class PlatformModule extends BCoreModule {

	private Handler callbackHandler;
	/**
	 * Written by onPause and onResume and polled by DelayedModuleCallback. Starting true lets a
	 * callback posted before any pause go out right after its 150 ms delay.
	 */
	boolean resumed = true;

	PlatformModule() {
	}

	public static final PlatformModule getInstance() {
		return PlatformModuleHolder.instance;
	}

	@Override
	public void appOnCreate(Context context) {
		BCoreLog.d("applicationOnCreate");
		PlatformHandler.getInstance().appOnCreate(context.getApplicationContext());
	}

	@Override
	public void attachBaseContext(Application application, Context context, String config) {
		BCoreLog.d("attachBaseContext");
		PlatformHandler.getInstance().attachBaseContext(context, config);
	}

	@Override
	public Object callFunction(String func, Map<String, Object> params) {

		BCoreLog.d("callFunction");

		// Before init, every call returns null without any lookup.
		if (!isInit()) {
			BCoreLog.w("platform module uninit, please init");
			return null;
		}

		// getDeclaredMethods lists only methods declared on the handler's own class, of any
		// visibility, so a name found only in a superclass falls through to getFuncClass. Matching
		// uses the name alone, ignoring parameter types.
		Method[] methods = PlatformHandler.getInstance().getClass().getDeclaredMethods();

		Object handler = null;

		for (Method method : methods) {

			String funcName = method.getName();

			if (funcName.equals(func)) {
				handler = PlatformHandler.getInstance();
				break;
			}
		}

		// functions the handler declares run on it, others on the class registered for the function
		Object target = handler != null ? handler : PlatformHandler.getInstance().getFuncClass(func);

		// ClassUtils.invoke gets the module name "platform" plus the function name and raw params,
		// and its result is returned unchanged.
		return ClassUtils.invoke(target, "platform", func, params);
	}

	@Override
	public String getModuleName() {

		return "platform";
	}

	@Override
	public String getModuleVersion() {

		return "4.7.6";
	}

	@Override
	public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
		super.init(activity, params, listener);

		BCoreLog.d("init");

		// A nonzero mUrlType shows a short toast naming BCoreUrls' first URL; zero shows nothing.
		if (BCoreUrls.getInstance().mUrlType != 0) {
			Toast.makeText(activity, "当前网络受到控制,首先链接为：" + BCoreUrls.getInstance().getFirstUrl(),
					Toast.LENGTH_SHORT).show();
		}

		// Delayed callbacks run on this background thread, started by the first init and kept by
		// later ones; callbackHandler stays null until init has run.
		if (callbackHandler == null) {
			HandlerThread thread = new HandlerThread("platformcallback");
			thread.start();
			callbackHandler = new Handler(thread.getLooper());
		}

		// The handler gets the init params through closeLogo before init(activity) runs.
		PlatformHandler.getInstance().closeLogo(params);
		PlatformHandler.getInstance().init(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("onActivityResult");
		PlatformHandler.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckInvoke(String module, String func, Map<String, Object> params) {
		super.onCheckInvoke(module, func, params);

		// After the base check, only "reportMonitor" and "reportBase" are acted on; any other name
		// gets only the base handling.
		if ("reportMonitor".equals(func)) {
			PlatformHandler.getInstance().reportMonitor(params);
		} else if ("reportBase".equals(func)) {
			PlatformHandler.getInstance().reportBase(params);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
		PlatformHandler.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		BCoreLog.d("onDestroy");
		PlatformHandler.getInstance().onDestroy();
	}

	@Override
	public void onModuleCallback(String name, String result) {
		super.onModuleCallback(name, result);
		PlatformHandler.getInstance().onModuleCallback(name, result);
	}

	@Override
	public void onNewIntent(Intent intent) {
		BCoreLog.d("onNewIntent");
		PlatformHandler.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		BCoreLog.d("onPause");
		// Cleared before forwarding, so results posted while paused are held by
		// DelayedModuleCallback.
		resumed = false;
		PlatformHandler.getInstance().onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		BCoreLog.d("onRequestPermissionsResult");
		PlatformHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		BCoreLog.d("onRestart");
		PlatformHandler.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		BCoreLog.d("onResume");
		// A waiting DelayedModuleCallback sees this within about 150 ms and dispatches.
		resumed = true;
		PlatformHandler.getInstance().onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d("onSaveInstanceState");
		PlatformHandler.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		BCoreLog.d("onStart");
		PlatformHandler.getInstance().onStart();
	}

	@Override
	public void onStop() {
		BCoreLog.d("onStop");
		PlatformHandler.getInstance().onStop();
	}

	@Override
	public void resetActivity(Activity activity) {
		super.resetActivity(activity);
		PlatformHandler.getInstance().resetActivity(activity);
	}

	/**
	 * Returns false without posting when no listener is set. Otherwise it posts a
	 * DelayedModuleCallback 150 ms later on the callback thread and returns true, though delivery
	 * can still be dropped if the activity goes away. Requires init to have run, because
	 * callbackHandler is null before that.
	 */
	public boolean postModuleCallback(final String key, final String result) {
		BCoreLog.d("moduleCallback: " + key + ", " + result);
		if (mModuleListener == null) {
			BCoreLog.w("modulelistener is null, callback failed");
			return false;
		}
		callbackHandler.postDelayed(new DelayedModuleCallback(this, key, result), 150L);
		return true;
	}

	/**
	 * Returns true only when the activity exists, is not finishing and the task was posted. A
	 * missing listener, null activity or finishing activity gives false. There is no wait for
	 * resume.
	 */
	public boolean runModuleCallbackOnUi(final String name, final String result) {
		BCoreLog.d("moduleCallback: " + name + ", " + result);
		if (mModuleListener == null) {
			BCoreLog.w("modulelistener is null, callback failed");
			return false;
		}
		Activity acty = getInstance().getActivity();
		if (null != acty) {
			if (acty.isFinishing()) {
				return false;
			} else {
				acty.runOnUiThread(new ModuleCallbackUiTask(this, name, result));
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Like runModuleCallbackOnUi but calls onModuleInner and returns nothing. A null activity or a
	 * finishing one drops the result without any log.
	 */
	public void runModuleInnerCallback(final String name, final String result) {
		BCoreLog.d("moduleCallback: " + name + ", " + result);
		if (mModuleListener == null) {
			BCoreLog.w("modulelistener is null, callback failed");
			return;
		}
		Activity acty = getInstance().getActivity();
		if (null != acty) {
			if (acty.isFinishing()) {
				return;
			} else {
				acty.runOnUiThread(new ModuleInnerCallbackTask(this, name, result));
			}
		}
	}

}
