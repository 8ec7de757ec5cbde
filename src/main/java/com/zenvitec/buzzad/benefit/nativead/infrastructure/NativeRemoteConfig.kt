package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.RemoteConfigRepository
import com.zenvitec.dagger.base.qualifier.UnitId

import gg.Single

import pg.d_2

class NativeRemoteConfig(
    @UnitId private val unitId: String,
) : RemoteConfigRepository {

    /**
     * Starts a remote-config update as soon as this repository is created.
     */
    init {
        BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).update()
    }

    override val isAutoRefreshEnabled: Single<Boolean>
        get() {
            // Every read starts its own update; the flag is read inside a lambda, so its value is
            // taken when the Single runs rather than now.
            val update = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).update()
            return d_2(2, update, b4.b_2(8))
                .b(ug.b_2({ BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).isAutoRefreshEnabled }, 0))
        }

    companion object
}
