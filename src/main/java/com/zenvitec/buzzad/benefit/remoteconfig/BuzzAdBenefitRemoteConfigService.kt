package com.zenvitec.buzzad.benefit.remoteconfig

import android.annotation.SuppressLint
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.lib.config.RemoteConfig
import configvalue.RemoteConfigValueSupplier
import gg.Single
import ug.b_2

@SuppressLint("CheckResult")
internal class BuzzAdBenefitRemoteConfigService {

    /**
     * Each getter calls update() before reading. The integer given to RemoteConfigValueSupplier
     * selects the value: 0 here, 2 and 1 below.
     */
    fun getBannerAppKeyToSecret(): Single<Pair<String, String>> {
        return getRemoteConfig().update().b(
            b_2(RemoteConfigValueSupplier(this, 0), 0)
        )
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return getRemoteConfig().update().b(
            b_2(RemoteConfigValueSupplier(this, 2), 0)
        )
    }

    fun privacyUiEnabled(): Single<PrivacyPolicyUiState> {
        return getRemoteConfig().update().b(
            b_2(RemoteConfigValueSupplier(this, 1), 0)
        )
    }

    /**
     * Passes null as the unit id, so all three getters read the same config.
     */
    private fun getRemoteConfig(): RemoteConfig {
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(null)
    }

    companion object
}
