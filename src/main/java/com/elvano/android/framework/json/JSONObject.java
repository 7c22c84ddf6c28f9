/*
 * An ordered map of JSON values, read by key through typed getters. The getters accept both the
 * parsed types and their text forms: a string that holds JSON can be read as a nested object or
 * array, and numeric text can be read as an int. toString and toJSONString both write JSON through
 * JsonUtils.
 */
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object as a map. Getters convert where the stored value allows it; toString() is the
 * JSON text.
 */
public class JSONObject extends LinkedHashMap<String, Object> {

    public JSONObject() {
    }

    /** A nested object or array comes back as its JSON text. */
    public String getString(String key) {
        // A Number gives its Java text, for example 1.0 for a Double.
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    /** 0 when absent or empty; numeric text is converted. */
    public int getIntValue(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            // intValue truncates, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return 0;
        }
        // Text is parsed as a double and then cast, so "12.7" gives 12. Text that is not a number,
        // such as "abc" or "true", throws NumberFormatException.
        return (int) Double.parseDouble(value.toString().trim());
    }

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        // Any other Map is copied into a new JSONObject, so changes to the returned object do not
        // reach the stored map.
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            object.putAll((Map<String, Object>) value);
            return object;
        }
        // A string is parsed as JSON text. Any other value, such as a number, gives null.
        return value instanceof String ? JsonUtils.parseObject((String) value) : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        // Unlike getJSONObject with maps, a List that is not a JSONArray is not copied, and it
        // gives null.
        return value instanceof String ? JsonUtils.parseArray((String) value) : null;
    }

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
