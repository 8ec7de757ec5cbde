/*
 * Builds log text with the activity's runtime class simple name and the onActivityCreated event,
 * read when invoked.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity

internal class LifecycleCallbacksOnActivityCreated(private val appActivity: Activity) : () -> String {
    override fun invoke(): String {
        return "ZenrovelSDK -> registerActivityLifecycleCallbacks -> ${appActivity.javaClass.simpleName} -> onActivityCreated"
    }
}
