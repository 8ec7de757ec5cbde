package com.zenrovel.sdk.cashbutton.core.entity.base

/** A section of the app settings asked for alone. */
enum class AppSettingKey(val value: String) { SNOOZE("snooze") }
