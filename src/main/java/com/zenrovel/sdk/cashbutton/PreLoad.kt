/*
 * A Boolean-taking function object whose invoke ignores its argument and runs no statements.
 */
package com.zenrovel.sdk.cashbutton

internal object PreLoad : (Boolean) -> Unit {
    override fun invoke(isLoaded: Boolean) {
    }
}
