/*
 * Delivers the fetched unit, or the failure, on mainScheduler; the repository picks the thread the
 * request itself runs on.
 */
package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.BenefitUnit
import io.reactivex.Scheduler
import io.reactivex.Single

class FetchBenefitUnitUseCase(
    private val repository: UnitRepository,
    private val mainScheduler: Scheduler,
) {
    operator fun invoke(unitId: String): Single<BenefitUnit> = repository.fetchUnit(unitId).observeOn(mainScheduler)
}
