/*
 * Holds the SDK version as an inlined compile-time constant.
 */
package com.dranolix.gamesdk.constants;

public class OUniVersionConstants {
    public static final String SDK_VERSION = "8.4";
}
