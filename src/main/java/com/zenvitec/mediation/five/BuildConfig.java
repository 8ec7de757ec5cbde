/**
 * Automatically generated file (the five mediation module's build constants); its presence tells
 * SdkIntegrationChecker that the module is built in.
 */
package com.zenvitec.mediation.five;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.five";
  public static final String BUILD_TYPE = "release";
}
