/*
 * Uses org.json to read the text and reflection to fill the target. Each class is made through its
 * no-argument constructor, then each JSON key is written into the field of that name. parseObject
 * fills one target and parseCollection fills one element per array entry. Errors from both parsing
 * and filling come out as JSONException.
 */
package com.dranolix.gamesdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps JSON text onto beans, whose fields take the JSON keys of the same name (keys without a
 * field are skipped), and onto maps, which take every key.
 */
public class JSONHelper {

    /** One element of the given class for each object of the JSON array. */
    @SuppressWarnings("unchecked")
    public static <C extends Collection, T> C parseCollection(String json, Class<C> collClass, Class<T> elemClass)
            throws JSONException {
        JSONArray array = new JSONArray(json);
        C collection = newInstance(collClass);
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException when an entry is not an object, e.g. for the
            // array [1].
            collection.add(toObject(array.getJSONObject(i), elemClass));
        }
        return collection;
    }

    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        return toObject(new JSONObject(json), clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> T toObject(JSONObject json, Class<T> clazz) throws JSONException {
        T object = newInstance(clazz);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // JSON null becomes Java null rather than JSONObject.NULL, so both map values and
            // fields get a plain null.
            Object value = json.isNull(key) ? null : json.get(key);
            // A Map target keeps every key with its raw value; nested objects and arrays stay
            // JSONObject and JSONArray.
            if (object instanceof Map) {
                ((Map<String, Object>) object).put(key, value);
                continue;
            }
            try {
                // getDeclaredField looks only at the class itself, so fields inherited from a
                // superclass are skipped like unknown keys.
                Field field = clazz.getDeclaredField(key);
                field.setAccessible(true);
                // String fields take any value as text, so 42 becomes "42"; other fields need a
                // fitting type, and "5" into an int field or null into any primitive field throws
                // IllegalArgumentException, rethrown as JSONException.
                field.set(object, field.getType() == String.class && value != null ? String.valueOf(value) : value);
            } catch (NoSuchFieldException e) {
                // a key the bean does not hold
            } catch (IllegalArgumentException | IllegalAccessException e) {
                throw new JSONException("\"" + key + "\" does not fit " + clazz.getName() + ": " + e);
            }
        }
        return object;
    }

    private static <T> T newInstance(Class<T> clazz) throws JSONException {
        try {
            // Needs an accessible no-argument constructor; an interface such as List has none, so
            // collClass must be concrete, e.g. ArrayList.
            return clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new JSONException("cannot create " + clazz.getName() + ": " + e);
        }
    }
}
