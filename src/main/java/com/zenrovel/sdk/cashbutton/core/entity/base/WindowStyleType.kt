package com.zenrovel.sdk.cashbutton.core.entity.base

/** A screen full size or as a popup. */
enum class WindowStyleType { NORMAL, POPUP }
