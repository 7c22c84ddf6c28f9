/*
 * A list of JSON values whose toString writes JSON through JsonUtils, so joining one into a string
 * gives text such as [1,"a"].
 */
package com.elvano.android.framework.json;

import com.elvano.android.framework.JsonUtils;

import java.util.ArrayList;

/**
 * A JSON array as a list; toString() is the JSON text.
 */
public class JSONArray extends ArrayList<Object> {

    public String toJSONString() {
        return JsonUtils.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
