package com.zenrovel.sdk.cashbutton.core.cashscreen

/** A host's listener for the cash screen; the SDK keeps it (CashScreenConfig.setOnCashScreenCallback) and calls nothing on it. */
interface ICashScreenCallback
