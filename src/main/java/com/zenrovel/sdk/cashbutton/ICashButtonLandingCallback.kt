package com.zenrovel.sdk.cashbutton

/** A host's listener for the SDK's landings; the SDK keeps it (CashButtonConfig.cashButtonLandingCallback) and calls nothing on it. */
interface ICashButtonLandingCallback
