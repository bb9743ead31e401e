package com.cyrevel.fjyfx.evaluation;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrevel.fjyfx.evaluation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalRelease";
  public static final int VERSION_CODE = 2100;
  public static final String VERSION_NAME = "2.1.0";
}
