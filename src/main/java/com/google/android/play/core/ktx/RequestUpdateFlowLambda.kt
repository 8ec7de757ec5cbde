/*
 * Gives update results as a flow that emits nothing and stays open until collection is cancelled.
 */
package com.google.android.play.core.ktx

import com.google.android.play.core.appupdate.AppUpdateManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun AppUpdateManager.requestUpdateFlow(): Flow<AppUpdateResult> = callbackFlow<AppUpdateResult> {
  // callbackFlow needs this suspension, since returning without it throws IllegalStateException.
  awaitClose()
}
