package com.a.b;

public final class BuildConfig {
    /**
     * These are compile-time constants, so their values are inlined into every class that reads
     * them.
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.plugin";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
