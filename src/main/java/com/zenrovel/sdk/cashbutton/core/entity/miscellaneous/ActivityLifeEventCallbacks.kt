package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import android.app.Application

/** The SDK's listener for the host's activity lifecycle, handed every event the application sees. */
interface ActivityLifeEventCallbacks : Application.ActivityLifecycleCallbacks
