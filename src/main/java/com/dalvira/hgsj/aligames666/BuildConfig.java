package com.dalvira.hgsj.aligames666;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvira.hgsj.aligames";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1040560;
  public static final String VERSION_NAME = "1.0.40560";
}
