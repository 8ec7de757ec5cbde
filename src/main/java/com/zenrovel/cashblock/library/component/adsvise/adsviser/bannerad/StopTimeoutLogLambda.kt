/*
 * Supplies the fixed log message written each time stopTimeout runs to cancel the banner timeout.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

internal class StopTimeoutLogLambda() : () -> String?{
    companion object {
        val instance = StopTimeoutLogLambda()
    }
    override fun invoke(): String? {
        return "stopTimeout 'LeakHandler removed'"
    }
}
