/**
 * Automatically generated file (the adnadloader module's build constants).
 */
package com.zenvitec.adnadloader;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.adnadloader";
  public static final String BUILD_TYPE = "release";
}
