/*
 * Both overloads build a flat map and pass it to BCoreModuleManager as check/reportMonitor; maps
 * and the response are turned into JSON text first, and null ones into empty text.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Monitor reports go to the modules' check hook as "reportMonitor"; the platform module sends
 * them on.
 */
public class ReportUtils {

	/** A finished request: where it went, what it sent, what came back and how long it took. */
	public static void reportMonitor(String url, Map<String, String> bodyParams, Map<String, String> headers,
			JSONObject response, int code, long beginMs, long endMs) {
		Map<String, Object> report = new HashMap<String, Object>();
		report.put("url", url);
		report.put("params", StringUtil.toString(bodyParams));
		report.put("headers", StringUtil.toString(headers));
		report.put("response", StringUtil.toString(response));
		report.put("code", code);
		report.put("begin_time", beginMs);
		// Duration, e.g. begin 1000 and end 1350 give 350; begin_time keeps the start time itself.
		report.put("cost_time", endMs - beginMs);
		BCoreModuleManager.getInstance().invoke("check", "reportMonitor", report);
	}

	/** An event of the SDK's own: its id, description, status and message. */
	public static void reportMonitor(String eventId, String desc, int status, String msg) {
		Map<String, Object> report = new HashMap<String, Object>();
		// The SDK's own event id goes under extra_event_id, and its status under code, the same
		// key the request overload uses for the HTTP code.
		report.put("extra_event_id", eventId);
		report.put("desc", desc);
		report.put("code", status);
		report.put("msg", msg);
		BCoreModuleManager.getInstance().invoke("check", "reportMonitor", report);
	}
}
