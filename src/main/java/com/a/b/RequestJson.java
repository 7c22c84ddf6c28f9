/*
 * Builds the small JSON bodies that the OUni flow sends out: an order_id object returned as text
 * for the other-info request, and a pid/access_token object for login verification.
 */
package com.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJson {
    public static String buildOrderJson(String orderId) {
        JSONObject json = new JSONObject();
        try {
            // A null orderId makes JSONObject.put drop the key, so the result is {}.
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static JSONObject buildAuthJson(String partnerId, String token) {
        JSONObject j = new JSONObject();

        try {
            // Null inputs become empty strings, so both keys are present, e.g. (null, "t") gives
            // {"pid":"","access_token":"t"}.
            j.put("pid", partnerId == null ? "" : partnerId);
            j.put("access_token", token == null ? "" : token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j;
    }
}
