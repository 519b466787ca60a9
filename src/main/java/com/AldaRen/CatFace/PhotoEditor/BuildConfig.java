package com.AldaRen.CatFace.PhotoEditor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.AldaRen.CatFace.PhotoEditor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.0";
  // Fields from default config.
  public static final boolean DEV_MODE = false;
  public static final String SERVER_ENDPOINT = "http://203.0.113.10/";
}
