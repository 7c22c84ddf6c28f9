/*
 * A string-keyed map of config values: setConfigs replaces everything, while put and remove change
 * single keys.
 */
package com.dranolix.gamesdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of assets/ouni_config.info, with the caller's overrides.
 */
public class SDKConfigData {
    private final Map<String, Object> configs = new HashMap<>();

    public void setConfigs(Map<String, ?> configs) {
        // Clearing before putAll makes setConfigs a full replace, so keys missing from the new map
        // disappear.
        this.configs.clear();
        this.configs.putAll(configs);
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /** JSON numbers and booleans keep their type in the map; they are given as text. */
    public String getString(String key) {
        Object value = configs.get(key);
        // A missing key and one mapped to null both give null; a number 1 gives "1", and true
        // gives "true".
        return value == null ? null : String.valueOf(value);
    }

    public void remove(String key) {
        configs.remove(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }
}
