/*
 * A mutable static switch shared by the whole process; it is 0 until something assigns it.
 */
package com.dranolix.gamesdk.constants;

/**
 * Which channel's deep server OUniConstants.getDeepApi() uses: one of the CONFIG_TYPE_* values;
 * any other value gives the HX server.
 */
public class ChannelConfig {
    public static int type;
}
