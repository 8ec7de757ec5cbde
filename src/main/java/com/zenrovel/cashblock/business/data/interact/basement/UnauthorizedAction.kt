/*
 * Serves as a callback that posts the unauthorized event on the contract's bus.
 */
package com.zenrovel.cashblock.business.data.interact.basement

internal class UnauthorizedAction(private val contract: InteractDataContract) : () -> Unit {
    override fun invoke() {
        contract.interactEventBus.postUnauthorized()
    }
}
