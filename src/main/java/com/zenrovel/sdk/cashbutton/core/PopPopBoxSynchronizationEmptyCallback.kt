/*
 * A callback that does nothing, for PopPopBox synchronization when the caller needs no follow-up.
 */
package com.zenrovel.sdk.cashbutton.core

internal object PopPopBoxSynchronizationEmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
