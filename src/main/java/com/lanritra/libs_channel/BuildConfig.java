package com.lanritra.libs_channel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanritra.libs_channel";
  public static final String BUILD_TYPE = "debug";
}
