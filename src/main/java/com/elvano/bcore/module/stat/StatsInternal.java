/*
 * Builds event and funnel payloads as JSON and hands them to the analytics SDK through send, the
 * single point where the HTTP switch is checked. A main-thread Handler drives online-time reports:
 * startTimerReport stores the payload and posts a tick that reports and reposts itself every
 * interval. pauseTimerReport removes the pending tick but keeps the running flag,
 * resumeTimerReport reposts only while that flag is set, and stopTimerReport clears both.
 * firstOpen keeps a flag in SharedPreferences, so that event goes out at most once per install.
 */
package com.elvano.bcore.module.stat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

/**
 * Reports the SDK's events, funnel steps and online time to the analytics SDK; nothing is sent
 * while HTTP reporting is off.
 */
public class StatsInternal {

	static final String TAG_EVENT = "collect_sdk_event";
	static final String TAG_FUNNEL = "collect_sdk_funnel";
	/** Online time is reported at this interval while the game is in the foreground. */
	static final long ONLINE_INTERVAL_MS = 60 * 1000L;

	/**
	 * Bound to the main looper, so every tick runs on the main thread, whichever thread started
	 * the timer.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because the switch may be set on one thread while reports are sent on another.
	 */
	private volatile boolean mHttpReport = false;
	private JSONObject mOnline;
	private boolean mOnlineRunning = false;

	private final Runnable mOnlineTick = new Runnable() {
		@Override
		public void run() {
			// Seconds since the epoch as text, e.g. 123456789 ms gives "123456"; the same object
			// is reused, so only this field changes between reports.
			mOnline.put("time", String.valueOf(System.currentTimeMillis() / 1000));
			send("GameOnline", mOnline.getString("tag"), mOnline);
			// Reposts itself even when send dropped the report, so the timer keeps running until
			// it is paused or stopped.
			mHandler.postDelayed(this, ONLINE_INTERVAL_MS);
		}
	};

	private StatsInternal() {
	}

	private static class InstanceImpl {
		private static final StatsInternal mInstance = new StatsInternal();
	}

	public static StatsInternal getInstance() {
		return InstanceImpl.mInstance;
	}

	void setHttpReport(boolean httpReport) {
		mHttpReport = httpReport;
	}

	private void send(String eventId, String tag, JSONObject data) {
		if (!mHttpReport) {
			BCoreLog.d("stats off, dropped: " + eventId);
			return;
		}
		AnalysisSDK.getInstance().reportEvent(eventId, tag, data.toJSONString());
	}

	public void report(String eventId, String desc, String content, Map<String, String> statsData) {
		JSONObject data = new JSONObject();
		if (statsData != null) {
			data.putAll(statsData);
		}
		// Set after putAll, so these three keys override same-named entries from statsData.
		data.put("event_id", eventId);
		data.put("desc", desc);
		data.put("content", content);
		send(eventId, TAG_EVENT, data);
	}

	/** type: "1" a step started, "2" a step done. */
	public void reportSuperSDKFunnel(String step, String type, String desc, Map<String, String> baseData) {
		JSONObject data = new JSONObject();
		if (baseData != null) {
			data.putAll(baseData);
		}
		data.put("step", step);
		data.put("type", type);
		data.put("desc", desc);
		send(step, TAG_FUNNEL, data);
	}

	/** Starts reporting online time with the given JSON, its "time" renewed each report. */
	public void startTimerReport(String json) {
		JSONObject online = JsonUtils.parseObject(json);
		if (online == null) {
			return;
		}
		// Removing any pending tick first means two tick chains never run at once.
		stopTimerReport();
		mOnline = online;
		mOnlineRunning = true;
		mHandler.post(mOnlineTick);
	}

	public void pauseTimerReport() {
		mHandler.removeCallbacks(mOnlineTick);
	}

	public void resumeTimerReport() {
		if (mOnlineRunning) {
			mHandler.removeCallbacks(mOnlineTick);
			mHandler.post(mOnlineTick);
		}
	}

	public void stopTimerReport() {
		mOnlineRunning = false;
		mHandler.removeCallbacks(mOnlineTick);
	}

	/** Reports the first open of the game on this device, once. */
	public void firstOpen(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("bcore_stats", Activity.MODE_PRIVATE);
		if (prefs.getBoolean("first_open", false)) {
			return;
		}
		prefs.edit().putBoolean("first_open", true).apply();
		report("FirstOpen", "首次打开", "", null);
	}
}
