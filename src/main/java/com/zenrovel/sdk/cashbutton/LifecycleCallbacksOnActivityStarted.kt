/*
 * Builds onActivityStarted log text with the activity's class simple name and
 * ZenrovelSDK.foregroundCount, both read at invoke, followed by a trailing space.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

internal class LifecycleCallbacksOnActivityStarted(private val appActivity: Activity) : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityStarted ${ZenrovelSDK.foregroundCount} "
    }
}
