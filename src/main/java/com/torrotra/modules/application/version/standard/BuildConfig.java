package com.torrotra.modules.application.version.standard;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.torrotra.modules.application.version.standard";
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_MARKETING_VERSION_NAME = "80.0.0.3822";
}
