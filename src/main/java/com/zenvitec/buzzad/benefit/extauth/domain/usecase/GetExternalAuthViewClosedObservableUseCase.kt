package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.lib.rxbus.RxBus
import gg.q_2

class GetExternalAuthViewClosedObservableUseCase(
    private val rxBus: RxBus
) {
    /**
     * Declared as operator invoke, so callers write useCase() rather than execute() like its
     * siblings.
     */
    operator fun invoke(): q_2<RxBusEventExternalAuthClosed> =
        rxBus.register(RxBusEventExternalAuthClosed::class.java)
}
