/*
 * A callback that does nothing, for dashboard synchronization when the Boolean result is unused.
 */
package com.zenrovel.sdk.cashbutton.core

internal object DashBoardSynchronizationEmptyCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {

    }
}
