package com.zenrovel.sdk.cashbutton.ui.common.landing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

/**
 * The screenless target of the notification bar's taps. The tapped container's landing code comes
 * as the intent action: a tap on the notification itself opens the host app, each container is
 * handed to LandingHelper.landingFromService. The activity finishes at once.
 */
internal class LandingBridgeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        land(intent)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        land(intent)
        finish()
    }

    private fun land(intent: Intent?) {
        val action = intent?.action.orEmpty()
        LogTracer.i { "LandingBridgeActivity -> action -> $action, code -> ${intent?.getStringExtra(NotifyHelper.ACTION_CODE)}" }
        if (action == NotifyHelper.ACTION_NOTIFY || action.isEmpty()) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(it)
            }
        } else {
            LandingHelper.landingFromService(this, action) { errorCode ->
                LogTracer.i { "LandingBridgeActivity -> landingFromService -> errorCode -> $errorCode" }
            }
        }
    }
}
