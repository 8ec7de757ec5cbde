/*
 * Turns the unit library's benefit settings into the SDK's own BenefitSettings. They are either
 * fetched anew as a Single or read at once from what the library already holds.
 */
package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase
import io.reactivex.Single

/**
 * A unit's benefit settings (ad/article ratio, first ad position, base reward) as the unit server
 * gives them.
 */
data class BenefitSettings(
    val adRatio: Int,
    val articleRatio: Int,
    val firstAdPosition: Int,
    val baseReward: Int,
)

/**
 * Copies the four fields one to one, changing no value.
 */
class BenefitSettingsMapper {
    fun map(settings: com.zenvitec.lib.unit.domain.model.BenefitSettings) =
        BenefitSettings(settings.adRatio, settings.articleRatio, settings.firstAdPosition, settings.baseReward)
}

class UnitManager(
    private val mapper: BenefitSettingsMapper,
    private val fetchBenefitUnitUseCase: FetchBenefitUnitUseCase,
    private val getBenefitUnitUseCase: GetBenefitUnitUseCase,
) {
    /**
     * Fetches the unit each time; fetch errors pass through unchanged.
     */
    fun fetchBenefitSettings(unitId: String): Single<BenefitSettings> =
        fetchBenefitUnitUseCase(unitId).map { mapper.map(it.benefitSettings) }

    /**
     * Null when getBenefitUnitUseCase has no unit for this id; nothing is fetched here.
     */
    fun getBenefitSettings(unitId: String): BenefitSettings? =
        getBenefitUnitUseCase(unitId)?.let { mapper.map(it.benefitSettings) }
}
