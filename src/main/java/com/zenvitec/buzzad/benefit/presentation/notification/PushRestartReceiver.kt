/*
 * Handles boot-completed and package-replaced broadcasts by asking BuzzAdPush to register its
 * worker if needed, only when a push config is set and a context was delivered.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.lib.BuzzLog

internal class PushRestartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_BOOT_COMPLETED == intent?.action ||
            Intent.ACTION_MY_PACKAGE_REPLACED == intent?.action
        ) {
            // An IllegalStateException raised here is logged and swallowed, so it does not
            // propagate out of onReceive.
            try {
                BuzzLog.d(TAG, "restart event received: ${intent?.action}")

                BuzzAdBenefitBase.getInstance().config.pushConfig?.let {
                    context?.let {
                        BuzzAdPush.getInstance().registerWorkerIfNeeded(context)
                    }
                }
            } catch (e: IllegalStateException) {
                BuzzLog.e(TAG, e)
            }
        }
    }

    companion object {
        private const val TAG = "PushRestartReceiver"
    }
}
