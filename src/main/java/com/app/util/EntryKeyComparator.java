/*
 * Raw Comparator that orders Map.Entry objects by the natural String order of their keys, used by
 * mapToQueryString when it sorts parameters.
 */
package com.app.util;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator {
    public int compareKeys(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
        return entry1.getKey().toString().compareTo(entry2.getKey());
    }

    @Override
    public int compare(Object objectA, Object objectB) {
        return this.compareKeys((Map.Entry) objectA, (Map.Entry) objectB);
    }
}
