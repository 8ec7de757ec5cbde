/*
 * Holds on/off flags for several view items; each defaults to false, so any flag left unset stays
 * off.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

import androidx.annotation.Keep

@Keep
data class ConfigViewSetting (
    val allowNotice: Boolean = false,
    val allowContact: Boolean = false,
    val allowInquiry: Boolean = false,
    val allowTerms: Boolean = false,
    val allowPersonalTerms: Boolean = false,
    val allowVersion: Boolean = false,
    val allowAlliance: Boolean = false,
    val allowItemRecovery: Boolean = false,
)
