/*
 * Holds two required counts for slide ads, with no defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class SlideADSetting(
    val overCount: Int,
    val benefitOverCount: Int
)
