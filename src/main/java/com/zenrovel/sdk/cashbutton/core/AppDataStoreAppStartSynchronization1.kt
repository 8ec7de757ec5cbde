/*
 * Zero-argument function object that returns a fixed log message naming the boot synchronization
 * step.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreAppStartSynchronization1 : Lambda<String>(0), () -> String {
    override fun invoke() =
        "AppDataStore -> bootSynchronization -> AppSettings.synchronization{}"
}
