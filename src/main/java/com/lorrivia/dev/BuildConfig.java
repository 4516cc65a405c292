package com.lorrivia.dev;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorrivia.dev";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.5.8";
  public static final String BUILD_TIME = "20250912160129";
    public static final int VERSION_CODE = 458;
}
