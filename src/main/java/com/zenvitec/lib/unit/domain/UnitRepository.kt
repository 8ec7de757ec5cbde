/*
 * Unit contract: an asynchronous fetch and an immediate read of what was fetched.
 */
package com.zenvitec.lib.unit.domain

import com.zenvitec.lib.unit.domain.model.BenefitUnit
import io.reactivex.Single

interface UnitRepository {
    fun fetchUnit(unitId: String): Single<BenefitUnit>

    fun getUnit(unitId: String): BenefitUnit?
}
