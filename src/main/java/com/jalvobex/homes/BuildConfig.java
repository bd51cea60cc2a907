package com.jalvobex.homes;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalvobex.homes";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jalvobex";
  public static final int VERSION_CODE = 426;
  public static final String VERSION_NAME = "5.7.0";
  public static final String PROPERTY_ID_RELEASE = "UA-215533-202";
}
