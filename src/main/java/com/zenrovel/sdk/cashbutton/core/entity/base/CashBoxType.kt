package com.zenrovel.sdk.cashbutton.core.entity.base

/** The steps of the cash box screen. */
enum class CashBoxType { BOX_NON_INITIALIZED, BOX_WELCOME, BOX_READY, BOX, BOX_OPEN_COMPLETE }
