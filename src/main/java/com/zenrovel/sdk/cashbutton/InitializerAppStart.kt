package com.zenrovel.sdk.cashbutton

import android.app.Application
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class InitializerAppStart(
    private val application: Application
) : () -> Unit {
    /**
     * Passed as the () -> Unit argument of appStartSynchronization. It logs first, then runs
     * ZenviTec init.
     */
    override fun invoke() {
        LogTracer.i { InitializerZenvitecAppStart() }
        ZenviTecHelper.init(application)
    }
}
