/*
 * Holds a single attendance string, which is empty by default.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

import androidx.annotation.Keep

@Keep
data class MissionSetting (
    val attendance: String = "",
)
