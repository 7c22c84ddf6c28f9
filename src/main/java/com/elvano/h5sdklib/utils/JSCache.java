/*
 * Holds the static map from image key to file path and builds javascript: URLs for the page's
 * callbacks. The map is a ConcurrentHashMap, so several threads can read and write it.
 */
package com.elvano.h5sdklib.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Calls back into the page, and the local paths of the images the page got, by image key. */
public class JSCache {

    public static Map<String, String> imagePathMap = new ConcurrentHashMap<String, String>();

    /** The URL that runs the page's function jsFunc with data as its one string argument. */
    public static String getCallBackUrl(String jsFunc, String data) {
        // For example, jsFunc "onPick" with data "abc" gives javascript:onPick('abc').
        return "javascript:" + jsFunc + "('" + data + "')";
    }
}
