/*
 * Supplies the fixed log message for a throwable raised while clearing the timeout in stopTimeout.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

internal class StopTimeoutErrorLogLambda : () -> String?{
    companion object {
        val instance = StopTimeoutErrorLogLambda()
    }
    override fun invoke(): String? {
        return "stopTimeout::leakHandler.removeCallbacks::exception"
    }
}
