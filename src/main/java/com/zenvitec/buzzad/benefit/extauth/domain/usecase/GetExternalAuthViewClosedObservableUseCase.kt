/*
 * Exposes closed-view events as a stream: calling the use case as a function returns the
 * Observable that rxBus.register gives for RxBusEventExternalAuthClosed.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

class GetExternalAuthViewClosedObservableUseCase(
    private val rxBus: RxBus
) {
    operator fun invoke(): Observable<RxBusEventExternalAuthClosed> =
        rxBus.register(RxBusEventExternalAuthClosed::class.java)
}
