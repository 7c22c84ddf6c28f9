/*
 * GsonHelper builds an interface's first-use URL as BASE_URL plus its lowercased name, e.g. base
 * plus "login".
 */
package com.norlatro.layout.constant;

/**
 * The maker's server for the SDK's session and menu. urlSchemeMode 2 makes the stored interface
 * URLs plain http.
 */
public class SdkConstants {
    public static int urlSchemeMode = 0;
    public static final String BASE_URL = "https://api.mixsdk.example/";
}
