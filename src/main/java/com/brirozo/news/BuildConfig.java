package com.brirozo.news;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brirozo.news";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "HQ_QQ";
  public static final int VERSION_CODE = 78;
  public static final String VERSION_NAME = "8.0.1";
}
