/**
 * Automatically generated file (the notification (push) module's build constants).
 */
package com.zenvitec.buzzad.benefit.notification;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzad.benefit.notification";
  public static final String BUILD_TYPE = "release";
}
