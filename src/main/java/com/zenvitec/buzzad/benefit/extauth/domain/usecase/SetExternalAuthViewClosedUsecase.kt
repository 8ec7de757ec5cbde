/*
 * Publishes a fresh event object on every call, with no check for listeners; the fragment's
 * dismissal reaches it through the view model's onClosed.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus

/**
 * Tells GetExternalAuthViewClosedObservableUseCase's subscribers that the link screen closed.
 */
class SetExternalAuthViewClosedUsecase(
    private val rxBus: RxBus
) {
    fun execute() {
        rxBus.publish(RxBusEventExternalAuthClosed())
    }
}
