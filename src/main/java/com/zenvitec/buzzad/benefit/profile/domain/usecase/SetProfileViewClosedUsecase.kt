/*
 * Publishes a profile-view-closed event on the RxBus; fromAction defers the publish until
 * subscription and repeats it for each subscriber.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.Completable

internal class SetProfileViewClosedUsecase(
    private val rxBus: RxBus,
) {
    operator fun invoke(): Completable = Completable.fromAction { rxBus.publish(RxBusEventProfileViewClosed()) }
}
