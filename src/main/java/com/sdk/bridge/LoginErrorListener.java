/*
 * ErrorHandler for exceptions thrown by the login call. It sends a funnel event and a stats event
 * carrying the stack trace, then builds an error map with fixed fields and hands it to
 * MonitorReporter.
 */
package com.sdk.bridge;

import android.util.Log;

import com.a.a.b.gateway.GameDataManager;
import com.sdk.core.bridge.gateway.support.safe.ErrorHandler;
import com.a.a.b.a.c.logo.MonitorReporter;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.HashMap;
import java.util.Map;

class LoginErrorListener implements ErrorHandler {

	final PlatformHandler handler;

	LoginErrorListener(PlatformHandler platformHandler) {
		handler = platformHandler;
	}

	@Override
	public void onError(Exception exception) {
		StatsInternal.getInstance().reportSuperSDKFunnel("Error:Login", "1", "调用登录接口崩溃", GameDataManager.getInstance().getBaseStatsData());
		StatsInternal.getInstance().report("Error:Login", "调用登录接口崩溃", Log.getStackTraceString(exception), GameDataManager.getInstance().getStatsData());

		// Only exc_detail varies between failures, since it holds the stack trace; every other
		// field is constant, with exc_code "100007" and exc_third_code left empty.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("main_profession", "login");
		data.put("exc_reason", "developer");
		data.put("exc_code", "100007");
		data.put("exc_third_code", "");
		data.put("exc_type", "client");
		data.put("exc_title", "登录接口调用失败");
		data.put("exc_desc", "登录接口调用崩溃");
		data.put("exc_detail", "失败详情：" + Log.getStackTraceString(exception));
		data.put("exc_note", "登录方法崩溃");

		MonitorReporter.reportError(data);
	}
}
