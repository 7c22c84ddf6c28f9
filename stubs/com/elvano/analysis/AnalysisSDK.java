/*
 * Stand-in for the maker's separate analytics SDK, which is not part of this program: it keeps
 * and logs the events it is given instead of sending them.
 */
package com.elvano.analysis;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalysisSDK {

    private static final AnalysisSDK INSTANCE = new AnalysisSDK();

    private final List<String[]> events = new ArrayList<String[]>();

    public static AnalysisSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void reportEvent(String eventCode, String collectTag, String extraJson) {
        Log.i("AnalysisSDK", eventCode + " [" + collectTag + "] " + extraJson);
        events.add(new String[] {eventCode, collectTag, extraJson});
    }

    /** The device's monitor fields; this stand-in has none. */
    public String getMonitorJson(Activity activity) {
        return "";
    }

    /** Each event kept: code, tag, extra JSON. */
    public synchronized List<String[]> getEvents() {
        return new ArrayList<String[]>(events);
    }
}
