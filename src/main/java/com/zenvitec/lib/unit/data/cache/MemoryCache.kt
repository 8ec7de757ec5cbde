/*
 * Units kept in a ConcurrentHashMap under their own id; putting a unit whose id is already there
 * replaces the older one.
 */
package com.zenvitec.lib.unit.data.cache

import com.zenvitec.lib.unit.domain.model.BenefitUnit
import java.util.concurrent.ConcurrentHashMap

class MemoryCache {
    private val units = ConcurrentHashMap<String, BenefitUnit>()

    fun get(unitId: String): BenefitUnit? = units[unitId]

    fun put(unit: BenefitUnit) {
        units[unit.id] = unit
    }
}
