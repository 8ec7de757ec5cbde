/*
 * Immutable display settings for a pop box, each field with a default.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class PopADInPopPopBoxSetting(
    val closeDelay: Int = 1500,
    val position: Float = 0.5F,
    val interval: Int = 1,
    val bannerCenter: Boolean = false,
    val closeButtonSize: Float = 1F
)
