package com.zenrovel.sdk.cashbutton.core

/**
 * A shared zero-argument function object whose invocation does nothing.
 */
internal object AttendanceBoxSynchronizationNoOp : () -> Unit {
    override fun invoke() {}
}
