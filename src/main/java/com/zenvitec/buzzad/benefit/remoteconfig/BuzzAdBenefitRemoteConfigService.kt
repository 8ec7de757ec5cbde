/*
 * Reads banner credentials, the feed-roulette flag and the privacy UI state from the remote config
 * obtained with a null unit id. Each getter returns a Single that emits only after the config's
 * update step completes and then reads the value. An empty string or false is passed as the
 * default for each key.
 */
package com.zenvitec.buzzad.benefit.remoteconfig

import android.annotation.SuppressLint
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.lib.config.RemoteConfig
import io.reactivex.Single

@SuppressLint("CheckResult")
internal class BuzzAdBenefitRemoteConfigService {

    /**
     * Each getter calls update() before reading its value.
     */
    fun getBannerAppKeyToSecret(): Single<Pair<String, String>> {
        // fromCallable defers the reads until andThen subscribes to it, which happens after update
        // completes; if update fails, the Single fails and no value is read.
        return getRemoteConfig().update().andThen(
            Single.fromCallable {
                Pair(getRemoteConfig().getString(KEY_BANNER_APP_KEY, ""), getRemoteConfig().getString(KEY_BANNER_APP_SECRET, ""))
            }
        )
    }

    fun isFeedRouletteEnabled(): Single<Boolean> {
        return getRemoteConfig().update().andThen(
            Single.fromCallable { getRemoteConfig().getBoolean(KEY_FEED_ROULETTE_ENABLED, false) }
        )
    }

    fun privacyUiEnabled(): Single<PrivacyPolicyUiState> {
        return getRemoteConfig().update().andThen(
            Single.fromCallable {
                // The raw string, with an empty string as its default, is turned into a state by
                // PrivacyPolicyUiState.map.
                PrivacyPolicyUiState.map(getRemoteConfig().getString(KEY_PRIVACY_POLICY_UI_ENABLED, ""))
            }
        )
    }

    private fun getRemoteConfig(): RemoteConfig {
        // The config is looked up again on every call rather than stored in this class.
        return BuzzAdBenefitBase.getInstance().getRemoteConfig(null)
    }

    companion object {
        private const val KEY_BANNER_APP_KEY = "banner_app_key"
        private const val KEY_BANNER_APP_SECRET = "banner_app_secret"
        private const val KEY_FEED_ROULETTE_ENABLED = "feed_roulette_enabled"
        private const val KEY_PRIVACY_POLICY_UI_ENABLED = "privacy_policy_ui_enabled"
    }
}
