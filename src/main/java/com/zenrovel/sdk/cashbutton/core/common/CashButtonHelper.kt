/*
 * Reports whether a class with the given fully qualified name can be loaded at runtime.
 */
package com.zenrovel.sdk.cashbutton.core.common

internal object CashButtonHelper {

    fun hasClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (ignored: ClassNotFoundException) {
            false
        }
    }

}
