@file:JvmName("AppUpdateManagerKtxKt")

package com.google.android.play.core.ktx

import kotlinx.coroutines.channels.SendChannel

/**
 * Offers [result] to this channel without suspending; a failed send is ignored.
 */
fun SendChannel<AppUpdateResult>.sendUpdateResult(result: AppUpdateResult) {
  // trySend never suspends; a full or closed channel just gives a discarded failure.
  trySend(result).isFailure
}
