package com.zenrovel.sdk.cashbutton.core.entity.base

/** The reward boxes. */
enum class BoxViewType { CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX }
