package com.fentavo.nss;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "vuasanco.vtc.bongda";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vtc";
  public static final int VERSION_CODE = 15051;
  public static final String VERSION_NAME = "1.50.51";
}
