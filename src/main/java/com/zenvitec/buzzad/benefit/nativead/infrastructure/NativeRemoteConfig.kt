/*
 * Reads the native auto refresh flag for one unit from remote config, starting a config update at
 * construction and again on each query.
 */
package com.zenvitec.buzzad.benefit.nativead.infrastructure

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.nativead2.internal.domain.repository.RemoteConfigRepository
import com.zenvitec.dagger.base.qualifier.UnitId

import io.reactivex.Single

internal class NativeRemoteConfig(
    @UnitId private val unitId: String,
) : RemoteConfigRepository {

    init {
        BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).update().subscribe({}, {})
    }

    override fun isAutoRefreshEnabled(): Single<Boolean> {
            val update = BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).update()
            // Update errors are swallowed so the read still runs afterwards, falling back to false
            // when the key has no value.
            return update.onErrorComplete()
                .andThen(Single.fromCallable { BuzzAdBenefitBase.getInstance().getRemoteConfig(unitId).getBoolean(KEY_AUTO_REFRESH, false) })
    }

    companion object {
        private const val KEY_AUTO_REFRESH = "native_auto_refresh_enabled"
    }
}
