/*
 * Turns an event into one "event" send of the menu stats: the code alone, or code and extra joined
 * by a colon, e.g. "2" and "x" become "2:x".
 */
package com.norlatro.layout.manager;

import android.content.Context;

/**
 * 悬浮球事件: events of the menu's pages ("1" announcement, "2" gift), sent like the menu stats.
 */
public class FloatEventTracker {
    private static final FloatEventTracker instance = new FloatEventTracker();

    public static FloatEventTracker getInstance() {
        return instance;
    }

    public void track(Context context, String eventCode, String extra) {
        MenuStatsReporter.send(context, "event", extra == null ? eventCode : eventCode + ":" + extra);
    }
}
