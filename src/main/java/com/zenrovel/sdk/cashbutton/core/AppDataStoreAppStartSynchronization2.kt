/*
 * Zero-argument function object that simply runs the wrapped callback when invoked and returns
 * nothing.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal class AppDataStoreAppStartSynchronization2(private val callback: () -> Unit) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
