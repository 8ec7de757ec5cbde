/*
 * No lock-screen block gives null, while a block with missing fields gets 0 for each, e.g. only
 * page_limit 5 gives (5, 0).
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.data.model.LockScreenSettingsResponse
import com.zenvitec.lib.unit.domain.model.LockScreenSettings

class LockScreenSettingsMapper {
    fun transform(response: LockScreenSettingsResponse?): LockScreenSettings? =
        response?.let { LockScreenSettings(it.pageLimit ?: 0, it.baseReward ?: 0) }
}
