/*
 * Gathers app and device facts: asset text, a JSON device summary built on DeviceUtil's stored id,
 * and the channel id from the manifest. The no-argument variants use the activity held by
 * BCoreModuleManager, so while none is held they give an empty device id, and the channel id falls
 * back to "0".
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AppUtils {

	/** The asset's text; "" when it is missing or unreadable. */
	public static String readFileToString(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end, which ends the loop; the buffer is never empty, so 0
			// cannot stop it early.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Decoding once, after all bytes are collected, keeps a multi-byte character intact
			// when it is split across two reads.
			return out.toString("UTF-8");
		} catch (Exception e) {
			BCoreLog.w("read asset " + assetName + " failed: " + e);
			return "";
		}
	}

	/** The device's model, system and id as JSON text. */
	public static String getDeviceData() {
		Context context = BCoreModuleManager.getInstance().getActivity();
		JSONObject data = new JSONObject();
		data.put("os", "android");
		data.put("os_version", Build.VERSION.RELEASE);
		// Stored as a number, not as text, in the JSON.
		data.put("sdk_int", Build.VERSION.SDK_INT);
		data.put("brand", Build.BRAND);
		data.put("model", Build.MODEL);
		data.put("device_id", DeviceUtil.getDeviceIDNew(context));
		return data.toJSONString();
	}

	/** The personal data the SDK collects, as listed to the player. */
	public static String getCollectingData() {
		return getDeviceData();
	}

	/** The device id that the maker's servers know the device by. */
	public static String getElvanoDeviceInfo() {
		return DeviceUtil.getDeviceIDNew(BCoreModuleManager.getInstance().getActivity());
	}

	/** The manifest's meta-data "channelID" as integer text; "0" when absent. */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("channelID") != null) {
				// Parsing and then printing normalizes the value, e.g. " 007 " becomes "7"; text
				// that is not an integer throws and falls through to "0".
				return String.valueOf(Integer.parseInt(info.metaData.get("channelID").toString().trim()));
			}
		} catch (Exception e) {
			BCoreLog.w("channelID unreadable: " + e);
		}
		return "0";
	}

	public static String getChannelId() {
		return getChannelId(BCoreModuleManager.getInstance().getActivity());
	}
}
