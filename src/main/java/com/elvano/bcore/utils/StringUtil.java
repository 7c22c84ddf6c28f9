/*
 * Text conversions that never return null for a missing value: toString gives "" and jsonToMap
 * gives an empty map.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

	/** "" for null; maps and lists as JSON text. */
	public static String toString(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Map || value instanceof Iterable) {
			return JsonUtils.toJSONString(value);
		}
		// Other values, numbers included, use their own toString, e.g. 5 becomes "5".
		return value.toString();
	}

	/** The object's values as text; nested values as JSON text. */
	public static Map<String, String> jsonToMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (json != null) {
			for (String key : json.keySet()) {
				map.put(key, json.getString(key));
			}
		}
		return map;
	}
}
