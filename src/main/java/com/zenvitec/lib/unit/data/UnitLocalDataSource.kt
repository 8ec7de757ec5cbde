/*
 * Thin wrapper over MemoryCache: units are saved and looked up by id, and an id never saved gives
 * null.
 */
package com.zenvitec.lib.unit.data

import com.zenvitec.lib.unit.data.cache.MemoryCache
import com.zenvitec.lib.unit.domain.model.BenefitUnit

class UnitLocalDataSource(private val cache: MemoryCache) {
    fun getUnit(unitId: String): BenefitUnit? = cache.get(unitId)

    fun saveUnit(unit: BenefitUnit) = cache.put(unit)
}
