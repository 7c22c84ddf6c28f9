/*
 * Checks the framework's JsonUtils parsing and its JSONObject and JSONArray types. Parsing gives
 * null rather than throwing for null, empty, malformed or wrong-kind text. Getters convert values
 * the way callers read them, and serialisation round-trips.
 */
package com.elvano.android.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void parseGivesNullForNothingAndForBadText() {
        assertNull(JsonUtils.parseObject(null));
        assertNull(JsonUtils.parseObject(""));
        assertNull(JsonUtils.parseObject("{bad"));
        // Valid JSON of the wrong kind is still null: an array from parseObject, or an object from
        // parseArray.
        assertNull(JsonUtils.parseObject("[1]"));
        assertNull(JsonUtils.parseArray("{}"));
    }

    @Test
    public void gettersConvertAsCallersRead() {
        JSONObject json = JsonUtils.parseObject("{\"code\":\"1\",\"n\":2,\"data\":{\"a\":[1,\"x\",null]},\"s\":\"t\"}");
        assertTrue(json instanceof Map);
        // getIntValue converts the string "1" to 1 and gives 0 for a missing key rather than
        // throwing.
        assertEquals(1, json.getIntValue("code"));
        assertEquals(2, json.getIntValue("n"));
        assertEquals(0, json.getIntValue("missing"));
        // getString on a nested object gives its compact JSON text.
        assertEquals("{\"a\":[1,\"x\",null]}", json.getString("data"));
        assertEquals("t", json.getString("s"));
        JSONArray array = json.getJSONObject("data").getJSONArray("a");
        assertEquals(3, array.size());
        assertEquals("x", array.get(1));
        // toString is the JSON text, and reading it back gives the same object.
        assertEquals(json, JsonUtils.parseObject(json.toString()));
        JSONObject built = new JSONObject();
        built.put("q", "a\"b");
        built.put("inner", json.getJSONObject("data"));
        // Keys keep insertion order, and a quote inside a value is escaped with a backslash.
        assertEquals("{\"q\":\"a\\\"b\",\"inner\":{\"a\":[1,\"x\",null]}}", built.toJSONString());
    }
}
