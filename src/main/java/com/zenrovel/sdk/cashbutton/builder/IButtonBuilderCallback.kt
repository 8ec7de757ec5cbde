/*
 * Receives the CashButtonBuilder once its build has completed.
 */
package com.zenrovel.sdk.cashbutton.builder

interface IButtonBuilderCallback {
    fun onBuildCompleted(builder: CashButtonBuilder)
}
