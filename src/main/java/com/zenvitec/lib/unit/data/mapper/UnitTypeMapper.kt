/*
 * Matches the type name against UnitType ignoring case, e.g. "lockscreen" gives LOCKSCREEN; null
 * or unknown names give UNKNOWN.
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.UnitType

class UnitTypeMapper {
    fun transform(type: String?): UnitType =
        UnitType.values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: UnitType.UNKNOWN
}
