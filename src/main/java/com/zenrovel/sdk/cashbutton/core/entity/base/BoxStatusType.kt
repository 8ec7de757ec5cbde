package com.zenrovel.sdk.cashbutton.core.entity.base

/** The steps of a reward box screen. */
enum class BoxStatusType { BOX_NON_INITIALIZED, BOX_WELCOME, BOX_READY, BOX, BOX_OPEN_COMPLETE }
