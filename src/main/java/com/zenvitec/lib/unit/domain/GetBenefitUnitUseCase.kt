/*
 * Passes straight to repository.getUnit on the caller's thread, with no Single or scheduler,
 * unlike FetchBenefitUnitUseCase.
 */
package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.BenefitUnit

class GetBenefitUnitUseCase(private val repository: UnitRepository) {
    /**
     * The unit as last fetched, or null when it was never fetched.
     */
    operator fun invoke(unitId: String): BenefitUnit? = repository.getUnit(unitId)
}
