/*
 * Builds a dispatcher log message from two captured timestamps. The synchronization flag it prints
 * is true whenever they differ, e.g. currentTime 1000 and conditionTime 900 prints true, while
 * equal times print false.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal class AppDataStoreTicketConditionSynchronizationFromDispatcher1(
    private val currentTime: Long,
    private val conditionTime: Long
) :
    Lambda<String>(0), () -> String {
    override fun invoke() =
        "AppDataStore#TicketCondition -> synchronizationFromDispatcher -> { synchronization:${currentTime != conditionTime}, currentTime:${currentTime}, conditionTime:${conditionTime} }"
}
