/*
 * Waits for the session-ready broadcast for a given user and then starts the pop remote config for
 * the unit. register() hands the private receiver to SessionEventBroadcastManager. On the first
 * delivery, the receiver checks that an auth token exists, calls PopRemoteConfig.init(unitId), and
 * unregisters itself so later session broadcasts do not run the init again.
 */
package com.zenvitec.buzzad.benefit.pop.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.lib.BuzzLog

/**
 *  Pop Remote Config 업데이트 목적
 */
internal class BuzzAdPopSessionReadyReceiver(
    val context: Context,
    val unitId: String,
    val userProfile: UserProfile,
) {

    val TAG = "PopSessionReadyReceiver"

    /**
     * Must be called for anything to happen, since construction alone registers nothing.
     */
    fun register() {
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, sessionReadyReceiver, userProfile)
    }

    private val sessionReadyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            BuzzLog.d(TAG, "Session is Ready. initPopRemoteConfig.")
            initPopRemoteConfig()
            // Unregistering runs even when the token check below fails, so a missing token is only
            // logged and this receiver never retries.
            SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
        }
    }

    private fun initPopRemoteConfig() {
        // The auth token is the readiness check: a non-null token leads to init, and a null token
        // only logs an error.
        BuzzAdBenefitBase.getInstance().core.authManager.authToken?.let {
            BuzzLog.d(TAG, "initPopRemoteConfig: session is ready. Updating popRemoteConfig requested.")
            PopRemoteConfig.getInstance().init(unitId)
        } ?: run {
            BuzzLog.e(TAG, "Session is not ready.")
        }
    }
}
