/*
 * Holds string parameters in two lazily created hash maps: a flat key-value map, and a map of
 * named sections that are themselves key-value maps. Writers skip null values, so a null never
 * overwrites a stored entry; readers fall back to the caller's default when the stored value is
 * missing or empty. Several reads create what they look up: getFromSection and getSection add an
 * empty section for an unknown name, and getValues and getSections return the live maps rather
 * than copies.
 */
package com.a.core.bridge.gateway.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {
    protected Map<String, Map<String, String>> sections = null;
    protected Map<String, String> values = null;

    public final void put(String paramKey, String paramString) {
        ensureValues();
        if (paramString != null) {
            this.values.put(paramKey, paramString);
        }

    }

    public final void putInSection(String section, String paramKey, String paramString) {
        ensureSection(section);
        if (paramString != null) {
            // With a null section name, ensureSection creates nothing, so map is null and the
            // value is dropped.
            Map map = this.sections.get(section);
            if (map != null) {
                map.put(paramKey, paramString);
                this.sections.put(section, map);
            }
        }
    }

    public final void putSection(Map<String, String> section, String sectionName) {
        ensureSection(sectionName);
        // ensureSection has already added an empty section, so putSection(null, "x") leaves "x"
        // empty rather than absent; a non-null map is stored as given and replaces the old one.
        if ((section != null) && (sectionName != null)) {
            this.sections.put(sectionName, section);
        }
    }

    public final void putAll(Map<String, String> map) {
        // A null map is treated as empty, and entries with null values are skipped by put.
        if (map == null) {
            map = new HashMap();
        }

        for (String key : map.keySet()) {
            put(key, map.get(key));
        }

    }

    protected final void ensureSection(String sectionName) {
        if (this.sections == null) {
            this.sections = new HashMap();
        }

        if (sectionName == null) {
            return;
        }
        if (!this.sections.containsKey(sectionName)) {
            this.sections.put(sectionName, new HashMap<String, String>());
        }
    }

    protected final void ensureValues() {
        if (this.values == null) {
            this.values = new HashMap();
        }
    }

    public final String getValue(String key, String defVal) {
        ensureValues();
        String val;
        try {
            val = this.values.get(key);
        } catch (Exception e) {
            val = defVal;
        }
        // Empty counts as missing: with values {vip=""}, getValue("vip", "0") returns "0".
        return TextUtils.isEmpty(val) ? defVal : val;
    }

    public final String getFromSection(String sectionName, String key, String defValString) {
        ensureSection(sectionName);
        String str;
        try {
            if (this.sections.get(sectionName) != null) {
                str = sections.get(sectionName).get(key);
            } else {
                str = defValString;
            }
        } catch (Exception e) {
            str = defValString;

        }
        return TextUtils.isEmpty(str) ? defValString : str;
    }

    public final Map<String, String> getSection(String sectionName) {
        ensureSection(sectionName);
        try {
            return sections.get(sectionName);
        } catch (Exception e) {
            return null;
        }
    }

    public final Map<String, String> getValues() {
        if (this.values == null) {
            this.values = new HashMap();
        }
        return this.values;
    }

    public final Map<String, Map<String, String>> getSections() {
        ensureSection(null);
        return this.sections;
    }
}
