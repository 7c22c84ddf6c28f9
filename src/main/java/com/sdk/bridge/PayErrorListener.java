/*
 * ErrorHandler for exceptions thrown by the channel pay call. It reports the stack trace to stats,
 * then sends MonitorReporter an error map whose fields are fixed apart from the description and
 * detail.
 */
package com.sdk.bridge;

import android.util.Log;

import com.a.a.b.gateway.GameDataManager;
import com.sdk.core.bridge.gateway.support.safe.ErrorHandler;
import com.a.a.b.a.c.logo.MonitorReporter;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.HashMap;
import java.util.Map;

class PayErrorListener implements ErrorHandler {

	final PlatformHandler handler;
	final Map params;

	PayErrorListener(PlatformHandler platformHandler, Map map) {
		handler = platformHandler;
		params = map;
	}

	@Override
	public void onError(Exception exception) {
		StatsInternal.getInstance().report("Error:Pay", "调用支付接口崩溃", Log.getStackTraceString(exception), GameDataManager.getInstance().getStatsData());
		
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("main_profession", "pay");
		data.put("exc_reason", "developer");
		data.put("exc_code", "200023");
		data.put("exc_third_code", "");
		data.put("exc_type", "client");
		data.put("exc_title", "支付接口调用失败");
		// The pay params captured at construction are appended in their map string form, so each
		// report shows the request that failed.
		data.put("exc_desc", "支付接口调用崩溃，params = " + params);
		data.put("exc_detail", "失败详情：" + Log.getStackTraceString(exception));
		data.put("exc_note", "调用渠道支付方法崩溃");
		
		MonitorReporter.reportError(data);
	}
}
