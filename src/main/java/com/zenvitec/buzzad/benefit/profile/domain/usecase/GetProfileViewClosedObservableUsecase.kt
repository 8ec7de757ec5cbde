/*
 * Exposes the RxBus stream of profile-view-closed events, which SetProfileViewClosedUsecase
 * publishes; each invocation calls register again.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Observable

internal class GetProfileViewClosedObservableUsecase(
    private val rxBus: RxBus,
) {
    operator fun invoke(): Observable<RxBusEventProfileViewClosed> =
        rxBus.register(RxBusEventProfileViewClosed::class.java)
}
