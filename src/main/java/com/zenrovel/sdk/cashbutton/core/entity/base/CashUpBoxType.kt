package com.zenrovel.sdk.cashbutton.core.entity.base

/** The box the cash-up button opens next. */
enum class CashUpBoxType { NONE, CASH_BOX, POPPOP_BOX }
