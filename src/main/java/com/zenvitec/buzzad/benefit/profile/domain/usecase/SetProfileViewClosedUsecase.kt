package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import gg.b_2

internal class SetProfileViewClosedUsecase(
    private val rxBus: RxBus,
) {
    /**
     * The send sits inside a lambda, so calling invoke() posts nothing by itself.
     */
    operator fun invoke(): b_2 = pg.b_2({ rxBus.send(RxBusEventProfileViewClosed()) }, 0)
}
