/*
 * Turns the server's optional settings into BenefitSettings, taking every missing value from a
 * freshly built BenefitSettings.
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.BenefitSettingsResponse
import com.zenvitec.lib.unit.domain.model.BenefitSettings

class BenefitSettingsMapper {
    /**
     * Each setting the server leaves out keeps its default.
     */
    fun transform(response: BenefitSettingsResponse?): BenefitSettings {
        val defaults = BenefitSettings()
        // A missing settings block gives all defaults, adRatio 1 and the other three 0; e.g. only
        // ad_ratio 3 sent gives adRatio 3 and the rest 0.
        if (response == null) return defaults
        return BenefitSettings(
            adRatio = response.adRatio ?: defaults.adRatio,
            articleRatio = response.articleRatio ?: defaults.articleRatio,
            firstAdPosition = response.firstAdPosition ?: defaults.firstAdPosition,
            baseReward = response.baseReward ?: defaults.baseReward,
        )
    }
}
