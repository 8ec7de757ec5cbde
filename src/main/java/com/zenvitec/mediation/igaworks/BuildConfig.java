/**
 * Automatically generated file (the igaworks mediation module's build constants); its presence tells
 * SdkIntegrationChecker that the module is built in.
 */
package com.zenvitec.mediation.igaworks;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.igaworks";
  public static final String BUILD_TYPE = "release";
}
