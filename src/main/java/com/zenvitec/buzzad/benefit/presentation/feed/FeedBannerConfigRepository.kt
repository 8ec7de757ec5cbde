/*
 * Keeps a banner placement id in the "banner_config" preferences and builds a BuzzBannerConfig
 * from it on read. A null id is stored as an empty string, and an empty id means no banner.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.buzzad.benefit.presentation.PreferenceHelper
import com.zenvitec.buzzbanner.BuzzBannerConfig

internal class FeedBannerConfigRepository(context: Context) {
    private val prefs: SharedPreferences = PreferenceHelper.getPrefs(context, "banner_config")

    val bannerConfig: BuzzBannerConfig?
        get() {
            val placementId = bannerPlacementId
            // Preferences are read again on each access, so a setBannerPlacementId call shows up
            // on the next read; for example, a stored "" gives null and a stored "p1" gives a
            // config with placementId "p1".
            return if (placementId.isNotEmpty()) {
                BuzzBannerConfig.Builder()
                    .placementId(placementId)
                    .build()
            } else {
                null
            }
        }

    val bannerPlacementId: String
        get() = prefs.getString("banner_placement_id", "") ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String")

    fun setBannerPlacementId(placementId: String?) {
        PreferenceHelper.setValue(prefs, "banner_placement_id", placementId ?: "")
    }

    companion object
}
