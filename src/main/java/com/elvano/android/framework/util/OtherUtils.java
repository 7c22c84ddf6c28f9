/*
 * Builds a user-agent string. It first asks the system WebView for its default. If that throws or
 * returns nothing, it falls back to a Mozilla-style string filled with the Android release and the
 * device model.
 */
package com.elvano.android.framework.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public class OtherUtils {

    /** The system WebView's user agent, or one built from the build properties. */
    public static String getUserAgent(Context context) {
        String agent = null;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // no WebView on this device
        }
        // An empty agent is handled the same way as a failed lookup.
        if (agent == null || agent.isEmpty()) {
            agent = "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
        return agent;
    }
}
