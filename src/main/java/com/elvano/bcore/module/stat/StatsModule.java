/*
 * Exposes stats functions that take a params map; each turns its params into an event and hands it
 * to StatsInternal, which owns the on/off switch and the sending.
 */
package com.elvano.bcore.module.stat;

import android.app.Activity;

import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The "stats" module: device info, and the game's own network and custom events, reported
 * through StatsInternal.
 */
public class StatsModule extends BCoreModule {

	private StatsModule() {
	}

	private static class InstanceImpl {
		private static final StatsModule mInstance = new StatsModule();
	}

	public static StatsModule getInstance() {
		return InstanceImpl.mInstance;
	}

	@Override
	public String getModuleName() {
		return "stats";
	}

	/** Called by the platform's own init, so the module has the activity before reporting. */
	public void initStats(Activity activity) {
		resetActivity(activity);
	}

	/** Events are sent only while this is on: after privacy consent, or always abroad. */
	public void setHttpReport(boolean httpReport) {
		StatsInternal.getInstance().setHttpReport(httpReport);
	}

	/**
	 * Ignores params; the result is the JSON text built by AppUtils.getDeviceData.
	 */
	public String getDeviceInfo(Map<String, Object> params) {
		return AppUtils.getDeviceData();
	}

	public void reportNetworkInfo(Map<String, Object> params) {
		// The whole params map goes in as JSON text in the content field, with no extra stats
		// entries.
		StatsInternal.getInstance().report("NetworkInfo", "上报网络信息数据", StringUtil.toString(params),
				new HashMap<String, String>());
	}

	/** params: event_id, event_label, desc, stack, extra. */
	public void reportCustomData(Map<String, Object> params) {
		// event_id becomes the event id, event_label the description, and the full params again
		// the content; a missing event_id gives an empty id, since StringUtil.toString turns null
		// into "".
		StatsInternal.getInstance().report(StringUtil.toString(params.get("event_id")),
				StringUtil.toString(params.get("event_label")), StringUtil.toString(params),
				new HashMap<String, String>());
	}
}
