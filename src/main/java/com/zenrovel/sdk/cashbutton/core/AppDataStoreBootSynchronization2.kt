/*
 * Wraps a callback so that each invoke first logs the boot synchronization step at info level and
 * then runs the callback. The log line is written before the callback, so it appears even if the
 * callback throws.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

import kotlin.jvm.internal.Lambda

internal class AppDataStoreBootSynchronization2(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        LogTracer.i { "AppDataStore -> bootSynchronization -> AppSettings.synchronization{}" }
        //--- do call back
        callback.invoke()
    }
}
