/*
 * A no-argument function object whose invoke body runs no statements.
 */
package com.zenrovel.sdk.cashbutton

internal object Hide : () -> Unit {
    override fun invoke() {
    }
}
