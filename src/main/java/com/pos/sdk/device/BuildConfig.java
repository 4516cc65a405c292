package com.pos.sdk.device;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pos.smartposservice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "commonscanner";
  public static final int VERSION_CODE = 5002;
  public static final String VERSION_NAME = "5.0.0.2_nomal";
}
