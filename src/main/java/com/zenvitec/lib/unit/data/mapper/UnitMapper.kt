/*
 * Builds the domain BenefitUnit by handing each part of the response to its own mapper.
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.UnitResponse
import com.zenvitec.lib.unit.domain.model.BenefitUnit

class UnitMapper(
    private val benefitSettingsMapper: BenefitSettingsMapper,
    private val lockScreenSettingsMapper: LockScreenSettingsMapper,
    private val unitTypeMapper: UnitTypeMapper,
) {
    /**
     * When the response has no id, the id the caller asked for is used, so the unit always has an
     * id for the cache to key on.
     */
    fun transform(requestedUnitId: String, response: UnitResponse): BenefitUnit = BenefitUnit(
        id = response.id ?: requestedUnitId,
        type = unitTypeMapper.transform(response.unitType),
        benefitSettings = benefitSettingsMapper.transform(response.settings),
        lockScreenSettings = lockScreenSettingsMapper.transform(response.lockScreenSettings),
    )
}
