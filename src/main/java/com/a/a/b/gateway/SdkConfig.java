/*
 * Looks up named configuration sections inherited from ParamStore, each a string map, by the value
 * of its jar_name or sdk_type entry.
 */
package com.a.a.b.gateway;

import android.text.TextUtils;

import com.a.core.bridge.gateway.model.ParamStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SdkConfig extends ParamStore {

    SdkConfig() {
        super();
    }

    public static SdkConfig getInstance() {
        return SdkConfigHolder.instance;
    }


    /**
     * Returns the name of the first section whose jar_name equals the argument, or null for an
     * empty argument or no match. With several matches, the winner depends on the iteration order
     * of the getSections map.
     */
    public String findNameByJarName(String jarName) {
        if (TextUtils.isEmpty(jarName)) {
            return null;
        }
        Set<Map.Entry<String, Map<String, String>>> entrySet = getSections().entrySet();
        for (Map.Entry<String, Map<String, String>> entry : entrySet) {
            Map<String, String> value = entry.getValue();
            String name = entry.getKey();
            // A section without jar_name yields null here, which never equals a non-empty jarName,
            // so that section is skipped.
            if (jarName.equals(value.get("jar_name"))) {
                return name;
            }
        }
        return null;
    }

    /**
     * Returns the matching section map itself, or a new empty map for an empty argument or no
     * match, so the result is never null.
     */
    public Map<String, String> findConfigByJarName(String jarName) {
        Map<String, String> configMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(jarName)) {
            return configMap;
        }
        Set<Map.Entry<String, Map<String, String>>> entrySet = getSections().entrySet();
        for (Map.Entry<String, Map<String, String>> entry : entrySet) {
            Map<String, String> value = entry.getValue();
            if (jarName.equals(value.get("jar_name"))) {
                return value;
            }
        }
        return configMap;
    }

    /**
     * Runs the same search keyed on sdk_type instead of jar_name.
     */
    public Map<String, String> findConfigBySdkType(String sdk_type) {
        Map<String, String> configMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(sdk_type)) {
            return configMap;
        }
        Set<Map.Entry<String, Map<String, String>>> entrySet = getSections().entrySet();
        for (Map.Entry<String, Map<String, String>> entry : entrySet) {
            Map<String, String> value = entry.getValue();
            if (sdk_type.equals(value.get("sdk_type"))) {
                return value;
            }
        }
        return configMap;
    }

}
