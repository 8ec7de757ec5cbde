/*
 * Launches the pop content screen, optionally with a link stacked on it. open builds one
 * PopContentActivity intent carrying the unit's feed config and flags, then vibrates briefly. If a
 * link is given, open either adds a browser intent or sets the link as the feed intent's data, and
 * publishes the CLOSE icon state on RxBus. openActivities sends all intents as a single
 * PendingIntent and records a feed SHOW event only when sending does not throw.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

import io.mattcarroll.hover.q_2

internal class PopActionIntentUseCase(private val popEventTracker: PopEventTracker) {
    private val vibrationDurationMillis: Long = 50
    private val logTag = "PopActionIntentUseCase"

    private fun buildIntent(
        unitId: String,
        context: Context,
        popMessageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        stateType: q_2,
        isGlobal: Boolean,
        showPromotionPopCode: Boolean,
        popEventSession: PopEventSession?
    ): Intent {
        val buzzAdBenefit = BuzzAdBenefit.getInstance()
        // The !! throws if no PopConfig is registered for unitId, so open must only be called for
        // units that have one.
        val unitConfig = buzzAdBenefit.config.getUnitConfig(unitId, PopConfig::class.java)!!

        val feedConfig = unitConfig.buildFeedConfig(context)

        return Intent(context, PopContentActivity::class.java).apply {
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CONFIG", feedConfig)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS", unitConfig.popUtilityLayoutHandlerClass)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CLOSE_BUTTON_RESOURCE_ID", unitConfig.iconResId)
            // Landing is requested only when needToShowLanding holds for the same class, article
            // and state that open received.
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING", needToShowLanding(popMessageViewClass, nativeArticle, stateType))
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_CHECK_PERMISSION", isGlobal)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_PROMOTION_POP", showPromotionPopCode)
            putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION", popEventSession)
        }
    }

    private fun publishCloseIconState() {
        // Subscribers to PopControlServicePopIconState receive CLOSE; open calls this only when a
        // non-empty link was given.
        RxBus.publish(PopControlServicePopIconState(PopIconState.CLOSE))
    }

    private fun vibrate(context: Context, durationMillis: Long) {
        // The service lookup may yield null, in which case no vibration happens and nothing fails.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.apply {
            // API 26 and later use a one-shot VibrationEffect at default amplitude; older versions
            // fall back to the deprecated duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrate(VibrationEffect.createOneShot(durationMillis, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrate(durationMillis)
            }
        }
    }

    fun isPopArticleMessageViewClass(popMessageViewClass: Class<out PopMessageView>?): Boolean {
        // isAssignableFrom is true when the given class is PopArticleMessageView or one of its
        // supertypes; a null class gives false.
        return popMessageViewClass?.isAssignableFrom(PopArticleMessageView::class.java) ?: false
    }

    /**
     * All three conditions must hold, e.g. a PREVIEWED article view whose article has no creative
     * gives false, as does a null nativeArticle.
     */
    fun needToShowLanding(
        popMessageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        state: q_2
    ): Boolean =
        isPopArticleMessageViewClass(popMessageViewClass) && (nativeArticle?.article?.creative != null) && (state == q_2.PREVIEWED)

    fun open(
        context: Context,
        stateType: q_2,
        unitId: String,
        uriString: String?,
        popMessageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        isGlobal: Boolean,
        showPromotionPop: Boolean,
        popEventSession: PopEventSession?
    ) {
        // Intents are sent in list order, so the feed goes first and an optional browser intent is
        // added after it.
        val intentList = arrayListOf<Intent>()
        val popFeedActivityIntent = buildIntent(
            unitId,
            context,
            popMessageViewClass,
            nativeArticle,
            stateType,
            isGlobal,
            showPromotionPop,
            popEventSession
        )
        intentList.add(popFeedActivityIntent)

        // Vibration happens on every call, before any link handling and whether or not the launch
        // later succeeds.
        vibrate(
            context,
            vibrationDurationMillis
        )

        // A null or empty uriString launches only the feed and leaves the icon state unchanged.
        if (!uriString.isNullOrEmpty()) {
            val uri = Uri.parse(uriString)
            // Web links open in a browser on top of the feed; other links are handed to the feed itself
            if (uri?.scheme?.startsWith("http") == true) {
                val browserActivityIntent = Intent(Intent.ACTION_VIEW)
                browserActivityIntent.data = uri
                intentList.add(
                    browserActivityIntent
                )
            } else {
                popFeedActivityIntent.data = uri
            }

            // The close state is published for both web and non-web links.
            publishCloseIconState()
        }

        openActivities(context, intentList.toTypedArray(), popEventSession)
    }

    fun openActivities(context: Context, intents: Array<Intent>, popEventSession: PopEventSession?) {
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the extras of these
        // intents, so an earlier call's session and config are not reused.
        val pendingIntent =
            PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT)
        try {
            pendingIntent.send()
            // Tracking runs only after send returns normally; a null session passes null
            // attributes.
            popEventTracker.trackEvent(
                PopEventTracker.EventType.SHOW,
                PopEventTracker.EventName.FEED,
                popEventSession?.buildAttributeMap()
            )
        } catch (e: PendingIntent.CanceledException) {
            // On cancellation nothing is launched or tracked; the error is only logged.
            BuzzLog.e(logTag, "Unable to start Activities", e)
        }
    }
}
