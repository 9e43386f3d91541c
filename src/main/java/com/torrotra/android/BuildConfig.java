package com.torrotra.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torrotra.android";
  public static final String BUILD_TYPE = "release";
  public static final String SYMPHONY_RELEASE_VERSION_NAME = "24.2.0";
  public static final int LIBRARY_VERSION_CODE = 3822;
  public static final String LIBRARY_VERSION_NAME = "80.0.0.3822";
  public static final boolean ENABLE_DEBUG_TOOLS = false;
  public static final boolean ENABLE_STRICT_MODE = false;
  public static final boolean ENABLE_DATABASE_ENCRYPTION = true;
  public static final boolean ENABLE_FLIPPER = false;
}
