/*
 * Supplies the fixed log message for a banner click through one shared instance.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad

internal class ClickedLogLambda : () -> String?{
    companion object {
        val instance = ClickedLogLambda()
    }
    override fun invoke(): String? {
        return "onClicked"
    }
}
