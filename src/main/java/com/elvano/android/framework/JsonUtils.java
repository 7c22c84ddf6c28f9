/*
 * Converts between JSON text and the framework's JSONObject and JSONArray types, in both
 * directions. Reading goes from parse to convert: org.json turns the text into its own tree, and
 * convert walks that tree recursively. It rebuilds each object as a JSONObject and each array as a
 * JSONArray, and turns the NULL sentinel into Java null. Writing goes from toJSONString to write,
 * which recurses over any Map or Iterable. JSONObject and JSONArray call back into toJSONString
 * for their own text form.
 */
package com.elvano.android.framework;

import android.text.TextUtils;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.Map;

/**
 * Parses JSON text into the framework's map and list types, and writes them back as JSON text.
 * Android's org.json does the parsing underneath.
 */
public class JsonUtils {

    /** Null for null, empty or invalid text, and for text that is not a JSON object. */
    public static JSONObject parseObject(String text) {
        // parse can also return a bare string, number or boolean, for example for the text 5, so
        // the instanceof test turns anything that is not an object into null.
        Object value = parse(text);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    /** Null for null, empty or invalid text, and for text that is not a JSON array. */
    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    private static Object parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Only the first value is read, and nothing here checks for text after it.
            return convert(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            // Malformed text gives null instead of throwing, the same result as empty input.
            return null;
        }
    }

    private static Object convert(Object value) {
        if (value instanceof org.json.JSONObject) {
            org.json.JSONObject source = (org.json.JSONObject) value;
            JSONObject object = new JSONObject();
            // JSONObject is a LinkedHashMap, so it keeps the order in which keys() yields the
            // keys.
            for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, convert(source.opt(key)));
            }
            return object;
        }
        if (value instanceof org.json.JSONArray) {
            org.json.JSONArray source = (org.json.JSONArray) value;
            JSONArray array = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                array.add(convert(source.opt(i)));
            }
            return array;
        }
        // Mapping NULL to null lets callers test with == null. Strings, numbers and booleans pass
        // through as org.json produced them, so numbers keep whatever Number type it chose.
        return value == org.json.JSONObject.NULL ? null : value;
    }

    /** Writes maps as objects, iterables as arrays, numbers and booleans bare, the rest quoted. */
    public static String toJSONString(Object value) {
        StringBuilder out = new StringBuilder();
        write(out, value);
        return out.toString();
    }

    private static void write(StringBuilder out, Object value) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof Map) {
            out.append('{');
            // The first flag puts a comma only between entries, giving {"a":1,"b":2}.
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                // Keys go through String.valueOf, so a null key is written as "null". quote adds
                // the quotes and escapes the text.
                out.append(org.json.JSONObject.quote(String.valueOf(entry.getKey()))).append(':');
                write(out, entry.getValue());
            }
            out.append('}');
        } else if (value instanceof Iterable) {
            out.append('[');
            boolean first = true;
            for (Object item : (Iterable<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                write(out, item);
            }
            out.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            // Everything else, Strings included, is written as its toString() text, quoted and
            // escaped.
            out.append(org.json.JSONObject.quote(value.toString()));
        }
    }
}
