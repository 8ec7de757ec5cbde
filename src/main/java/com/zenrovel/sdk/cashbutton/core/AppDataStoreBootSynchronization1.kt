/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreBootSynchronization1 : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {

    }
}
