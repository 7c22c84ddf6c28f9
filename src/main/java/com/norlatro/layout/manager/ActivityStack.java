/*
 * Tracks open SDK screens in insertion order, keyed by class name and identity hash. Callers keep
 * the key that putActivity returns and pass it back to removeActivity.
 */
package com.norlatro.layout.manager;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's own screens that are open, each under the key that putActivity gives it.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public String putActivity(String className, Activity activity) {
        // Gives a key such as "Menu@12345"; the identity hash lets two instances of the same class
        // sit side by side.
        String key = className + "@" + System.identityHashCode(activity);
        activities.put(key, activity);
        return key;
    }

    public void removeActivity(String key) {
        activities.remove(key);
    }

    public boolean isEmpty() {
        // Counts every entry, dead or alive; isActivityExist checks their state.
        return activities.isEmpty();
    }

    /** Whether one of them is still alive (not finishing or destroyed). */
    public boolean isActivityExist() {
        for (Activity activity : activities.values()) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
