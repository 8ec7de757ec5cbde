package com.zenvitec.buzzad.benefit.pop.pedometer

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenvitec.buzzad.benefit.pop.PopNotificationConfig
import com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver
import com.zenvitec.buzzad.benefit.pop.R

class PedometerNotification(
    private val context: Context,
    private val unitId: String,
    private val popNotificationConfig: PopNotificationConfig
) {

    /**
     * Shared across calls, so each call must overwrite every field it varies, the large icon
     * included.
     */
    private val builder: NotificationCompat.Builder = context.createBuilder()

    fun showNotification(stepCount: Long) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val iconParams = PedometerPopIconParams()

        val title = context.getString(R.string.pop_pedometer_notification_today_steps, stepCount.toString())
        // The first milestone neither reached nor rewarded; null means none is open, which gives
        // the "done" text.
        val firstUnreachedMilestone = BuzzAdPopPedometer.getMilestones().firstOrNull {
            !(it.reached || it.rewarded)
        }
        val targetSteps = firstUnreachedMilestone?.step

        val uri: Uri?
        val contentText = when (iconParams.isRewardable()) {
            true -> {
                uri = Uri.parse("buzzad://benefit-pop/feed/pedometer")
                context.getString(R.string.pop_pedometer_notification_success)
            }
            false -> {
                uri = null
                if (targetSteps == null) {
                    context.getString(R.string.pop_pedometer_notification_done)
                } else {
                    context.getString(R.string.pop_pedometer_notification_todo, targetSteps.toString())
                }
            }
        }
        builder.setContentTitle(title)
            .setSmallIcon(popNotificationConfig.smallIconResId)
            .setContentText(contentText)
            .setContentIntent(buildContentIntent(context, uri))
            .also {
                if (iconParams.isRewardable()) {
                    it.setLargeIcon(
                        createIconBitmap(
                            context = context,
                            drawableId = context.resolveRewardIconResId(),
                        ),
                    )
                } else {
                    // Clears a reward icon left from an earlier call; the cast selects the Bitmap
                    // overload.
                    it.setLargeIcon(null as Bitmap?)
                }
            }

        popNotificationConfig.color?.let { builder.setColor(it) }

        // Reusing the configured id replaces any earlier pedometer notification instead of adding
        // another.
        notificationManager.notify(popNotificationConfig.notificationId, builder.build())
    }

    /**
     * Request code 0 with FLAG_CANCEL_CURRENT replaces the previous pending intent, so the latest
     * unit id and uri apply.
     */
    private fun buildContentIntent(context: Context, uri: Uri?): PendingIntent {
        val intent = Intent(context, PopNotificationReceiver::class.java)
        intent.action = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED"
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.EXTRA_UNIT_ID", unitId)
        // Null when nothing is rewardable, so the receiver gets no data uri in that case.
        intent.data = uri
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Reads zenvitecRewardIcon from the app theme and falls back to bz_ic_reward; the typed array
     * is recycled even if the lookup throws.
     */
    private fun Context.resolveRewardIconResId(): Int {
        val defaultResId = R.drawable.bz_ic_reward
        val typedArray = ContextThemeWrapper(this, applicationInfo.theme).theme
            .obtainStyledAttributes(intArrayOf(R.attr.zenvitecRewardIcon))
        try {
            return typedArray.getResourceId(0, defaultResId)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap. Returns null when the
     * resource yields no drawable. Before Lollipop the drawable is wrapped and mutated.
     */
    private fun createIconBitmap(context: Context, drawableId: Int): Bitmap? {
        var drawable = ContextCompat.getDrawable(context, drawableId) ?: return null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate()
        }
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * On Android O and later it binds to the "BuzzAdBenefitPop" channel. Only alerting once keeps
     * repeated step updates from re-sounding, and tapping dismisses the notification.
     */
    private fun Context.createBuilder(): NotificationCompat.Builder =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(this, "BuzzAdBenefitPop")
        } else {
            NotificationCompat.Builder(this)
        }.apply {
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setShowWhen(false)
        }

}
