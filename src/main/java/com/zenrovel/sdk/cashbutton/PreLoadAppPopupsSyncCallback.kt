/*
 * Runs after app popup synchronization: it logs, initializes ZenviTec with the activity's
 * application, then passes ZenrovelSDK.isLoginVerify to the callback.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class PreLoadAppPopupsSyncCallback(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
    ) : () -> Unit {
    override fun invoke() {
        // zenvitec SDK Init
        LogTracer.i { PreLoadAppPopupsSync() }
        ZenviTecHelper.init(activity.application)
        // The flag is read at call time, so it holds whatever the login step last set.
        callback(ZenrovelSDK.isLoginVerify)
    }
}
