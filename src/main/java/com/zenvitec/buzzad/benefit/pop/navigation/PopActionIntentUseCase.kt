/*
 * Builds and fires the intents that open pop content. open always creates a PopContentActivity
 * intent carrying the unit id, the configured utility handler class, a landing flag from
 * needToShowLanding, and a bundle with the event session and entry point. An http URI adds a
 * browser intent after it, and any other URI becomes that intent's data. openActivities then sends
 * the whole list as one PendingIntent.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus

import io.mattcarroll.hover.HoverViewStateType
import io.mattcarroll.hover.PreviewedState

internal class PopActionIntentUseCase {

    /**
     * True only when the message view class is a PopArticleMessageView type, the article has a
     * creative, and the hover view is in its previewed state.
     */
    fun needToShowLanding(
        popMessageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        state: HoverViewStateType
    ): Boolean = isPopArticleMessageViewClass(popMessageViewClass) && nativeArticle != null && nativeArticle.article.creative != null && state is PreviewedState

    fun open(
        context: Context,
        stateType: HoverViewStateType,
        unitId: String,
        uriString: String?,
        popMessageViewClass: Class<out PopMessageView>?,
        nativeArticle: NativeArticle?,
        popEventSession: PopEventSession?,
        entryPoint: EntryPoint?,
    ) {
        val intents = mutableListOf<Intent>()
        // A missing PopConfig for the unit throws IllegalStateException before anything is
        // launched.
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            ?: error("PopConfig must be set")

        val intent = Intent(context, PopContentActivity::class.java)
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId)
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS", popConfig.popUtilityLayoutHandlerClass)
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING", needToShowLanding(popMessageViewClass, nativeArticle, stateType))
        val popIntentSessionBundle = Bundle()
        popIntentSessionBundle.putParcelable("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION", popEventSession)
        popIntentSessionBundle.putParcelable("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT", entryPoint)
        intent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE", popIntentSessionBundle)
        intents.add(intent)

        // A null or empty uriString leaves only the content activity intent and leaves the pop
        // icon state unchanged.
        if (!uriString.isNullOrEmpty()) {
            val uri = Uri.parse(uriString)
            val uriScheme = uri.scheme
            // For example, an https scheme yields two intents, PopContentActivity and then the
            // browser, while a custom scheme only sets the data on the content intent.
            if (uriScheme != null && uriScheme.startsWith("http")) {
                val urlIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                }
                intents.add(urlIntent)
            } else {
                intent.data = uri
            }
            RxBus.publish(PopControlServicePopIconState(PopIconState.CLOSE))
        }
        openActivities(context, intents.toTypedArray(), popEventSession)
    }

    fun openActivities(context: Context, intents: Array<Intent>, popEventSession: PopEventSession?) {
        // getActivities shows the last intent's activity with the earlier ones beneath it, so the
        // browser opens above PopContentActivity. Request code 9999 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and refreshes its extras on each call.
        val pendingIntent = PendingIntent.getActivities(
            context,
            9999,
            intents,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        try {
            pendingIntent.send()
        } catch (e: PendingIntent.CanceledException) {
            // A cancelled PendingIntent is only logged; the exception is not rethrown.
            BuzzLog.e(PopActionIntentUseCase::class.java.simpleName, "Unable to start Activities", e)
        }
    }

    /**
     * isAssignableFrom also accepts subclasses of PopArticleMessageView.
     */
    fun isPopArticleMessageViewClass(popMessageViewClass: Class<out PopMessageView>?): Boolean =
        popMessageViewClass != null && PopArticleMessageView::class.java.isAssignableFrom(popMessageViewClass)

    companion object
}
