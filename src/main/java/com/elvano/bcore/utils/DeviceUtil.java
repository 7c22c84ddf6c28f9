/*
 * Gives device identifiers and network state. getDeviceId reads the system id only after consent,
 * as recorded in HookUtils; getDeviceIDNew needs no consent because it makes its own random id and
 * keeps it in the app's preferences.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {

	private static final String PREFS = "bcore_device";
	private static final String KEY_DEVICE_ID = "device_id";

	/** The system's Android id; "" until the player agreed to the privacy terms. */
	public static String getDeviceId(Context context) {
		if (context == null || !HookUtils.isUserAgree()) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** An id made once on this device and kept; "" without a context. */
	public static String getDeviceIDNew(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_DEVICE_ID, null);
		if (id == null) {
			// A random UUID on the first call; later calls read it back, so the id stays the same
			// until the app's data is cleared.
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_DEVICE_ID, id).apply();
		}
		return id;
	}

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null here, so the result is false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
