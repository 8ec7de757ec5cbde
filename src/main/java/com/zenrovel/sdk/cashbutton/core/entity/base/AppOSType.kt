package com.zenrovel.sdk.cashbutton.core.entity.base

/** The device OS sent to the server. */
enum class AppOSType(val value: String) { ANDROID("android") }
