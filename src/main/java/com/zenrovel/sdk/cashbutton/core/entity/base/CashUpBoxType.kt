package com.zenrovel.sdk.cashbutton.core.entity.base

/** The box the cash-up button opens next; value is the status CashUpBoxButtonHelper keeps. */
enum class CashUpBoxType(val value: Int) { NONE(0), CASH_BOX(1), POPPOP_BOX(2) }
