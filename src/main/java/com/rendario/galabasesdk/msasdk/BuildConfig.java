package com.rendario.galabasesdk.msasdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rendario.galabasesdk.msasdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "version_10";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
