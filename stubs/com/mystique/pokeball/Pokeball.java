/*
 * Stand-in for the outside launch-parameter SDK: it keeps the values the game was launched with
 * (the launch intent's string extras and its link's query parameters) and answers them.
 */
package com.mystique.pokeball;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Pokeball {

    private static final Pokeball instance = new Pokeball();
    private final Map<String, String> values = new HashMap<String, String>();

    public static Pokeball getInstance() {
        return instance;
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    values.put(key, extras.getString(key));
                }
            }
        }
        Uri link = intent.getData();
        if (link != null && link.isHierarchical()) {
            for (String key : link.getQueryParameterNames()) {
                values.put(key, link.getQueryParameter(key));
            }
        }
    }

    /** The launch values as JSON, with the device they are for under "device_id". */
    public String getPokeballMap(String deviceId) {
        JSONObject map = new JSONObject(values);
        try {
            map.put("device_id", deviceId);
        } catch (Exception e) {
            // a string value always fits
        }
        return map.toString();
    }

    public String getValue(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
