/*
 * Static helpers that read the app's PackageInfo from a Context and turn its version code into a
 * string. A caller first gets the PackageInfo, which may be null, and then passes a non-null one
 * to getVersionCode.
 */
package com.zenvitec.lib.errortracker.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

/** Utility class for getting information from the Application Context. */
public class ContextUtils {
  public static PackageInfo getPackageInfo(Context context, ILogger logger) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (Exception e) {
      logger.log(SentryLevel.ERROR, "Error getting package info.", e);
      return null;
    }
  }

  /**
   * On API 28 and up the long code is used; below that, the int field. An app with versionCode 42
   * and no major version gives "42" on either path.
   */
  public static String getVersionCode(PackageInfo packageInfo) {
    String versionCode;
    // getLongVersionCode is available from API 28 (P)
    if (Build.VERSION.SDK_INT >= 28) {
      versionCode = Long.toString(packageInfo.getLongVersionCode());
    } else {
      versionCode = getLegacyVersionCode(packageInfo);
    }

    return versionCode;
  }

  /**
   * Private so that only the static methods are used.
   */
  private ContextUtils() {}

  private static String getLegacyVersionCode(PackageInfo packageInfo) {
    return Integer.toString(packageInfo.versionCode);
  }
}
