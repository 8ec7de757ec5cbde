/*
 * One-argument function object that accepts a receivable count and ignores it.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreTicketConditionSynchronization1 : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(receivableCount: Int) {

    }
}
