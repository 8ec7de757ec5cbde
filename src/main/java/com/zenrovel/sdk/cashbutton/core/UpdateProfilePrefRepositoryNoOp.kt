package com.zenrovel.sdk.cashbutton.core

/**
 * A shared zero-argument function object whose invocation does nothing.
 */
internal object UpdateProfilePrefRepositoryNoOp : () -> Unit {
    override fun invoke() {}
}
