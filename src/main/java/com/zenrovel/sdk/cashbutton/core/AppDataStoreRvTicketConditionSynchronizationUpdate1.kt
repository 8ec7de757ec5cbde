/*
 * One-argument function object that accepts an updated count and ignores it.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreRvTicketConditionSynchronizationUpdate1 : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(updatedCount: Int) {}
}
