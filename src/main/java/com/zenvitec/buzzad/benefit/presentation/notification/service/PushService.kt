/*
 * Base for the foreground push services. Each start command promotes the service to the foreground
 * with the notification a subclass builds, and START_STICKY asks the system to recreate the
 * service if it is killed. feedPendingIntent gives subclasses a tap target that opens the feed for
 * the FeedConfig registered on BuzzAdBenefitBase. Binding returns null, so the service is driven
 * only by start and stop calls, as in PushServiceUseCase and the workers.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

/**
 * Abstract service for Zenvitec SDK internal usages.
 * Extend this service to update the foreground notification
 */
abstract class PushService : Service() {
    companion object {
        protected const val TAG = "PushService"
        private const val PENDING_INTENT_REQUEST_CODE = 8765
    }

    /**
     * A new PendingIntent is built on each read. It throws IllegalStateException when no
     * FeedConfig is registered or the lookup fails, so building a notification before the SDK is
     * configured fails.
     */
    val feedPendingIntent: PendingIntent
        get() {
            // Give the Intent
            val feedConfig: FeedConfig = try {
                BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)!! as FeedConfig
            } catch (e: Throwable) {
                throw IllegalStateException("FeedConfig should be set")
            }
            val feedIntent: Intent = FeedHandler.getFeedIntent(applicationContext,
                feedConfig, EntryPoint(EntryPoint.Type.PUSH_SERVICE_NOTI))
            // NEW_TASK is required to start an activity from a service context. CLEAR_TASK makes
            // the feed the only activity in its task.
            feedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras, and FLAG_IMMUTABLE stops receivers from altering it.
            return PendingIntent.getActivity(this, PENDING_INTENT_REQUEST_CODE, feedIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

    /**
     * Build the Notification.
     *
     * @param context Application Context.
     * @return Notification which will be foreground Notification.
     */
    abstract fun buildForegroundNotification(context: Context): Notification

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        BuzzLog.d(TAG, "onStartCommand() flags = $flags, startId = $startId")

        // Give the Notification
        startForeground(125131, buildForegroundNotification(applicationContext))
        return START_STICKY
    }
}
