/*
 * Supplies the fixed log message used when poll finds no remaining banner properties.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

internal class EmptyQueueLogLambda() : () -> String?{
    companion object {
        val instance = EmptyQueueLogLambda()
    }
    override fun invoke(): String? {
        return "poll { queue: empty }"
    }
}
