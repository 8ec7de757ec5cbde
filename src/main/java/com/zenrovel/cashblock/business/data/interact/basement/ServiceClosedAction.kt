/*
 * Serves as a callback that posts the service-closed event on the contract's bus.
 */
package com.zenrovel.cashblock.business.data.interact.basement

internal class ServiceClosedAction(private val contract: InteractDataContract) : () -> Unit {
    override fun invoke() {
        contract.interactEventBus.postServiceClosed()
    }
}
