package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * Suspends until the [AppUpdateInfo] task of this manager completes and returns its result.
 */
suspend fun AppUpdateManager.requestAppUpdateInfo(): AppUpdateInfo {
  return runTask(appUpdateInfo)
}
