/*
 * Supplies the fixed log message for a throwable raised while clearing the timeout in
 * startTimeout.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

internal class StartTimeoutErrorLogLambda() : () -> String?{
    companion object {
        val instance = StartTimeoutErrorLogLambda()
    }
    override fun invoke(): String? {
        return "startTimeout::leakHandler.removeCallbacks::exception"
    }
}
