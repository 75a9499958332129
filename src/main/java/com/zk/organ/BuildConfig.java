package com.zk.organ;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zk.organ";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "three_six";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "3.1.3";
}
