/*
 * Holds this library's version as a string constant.
 */
package com.lanritra.basicprj.common;

public class ResVersion {
    public static final String JAR_VERSION = "4.4";
}
