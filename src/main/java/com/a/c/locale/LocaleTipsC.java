/*
 * Holds one public static table of two-column string pairs.
 */
package com.a.c.locale;

public class LocaleTipsC {
    public static final String[][] pairs = {
            {"", ""},
            {"", ""}
    };
}
