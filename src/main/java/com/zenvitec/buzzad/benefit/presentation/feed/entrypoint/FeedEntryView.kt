/*
 * Makes a FrameLayout into a custom entry point that opens the feed and reports show and click
 * events. The init block reads an optional entry name from the layout attributes. It takes the
 * feed config from the BuzzAdBenefitBase singleton and throws if none is set. It then creates a
 * FeedEventTracker for the config's unit id and registers a pre-draw listener. That listener sends
 * one show event as soon as all of its visibility checks pass, then removes itself. A click
 * listener and a gesture detector fed from onInterceptTouchEvent both lead to openFeed, which
 * sends a click event and opens a navigator built from the config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

class FeedEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set from the layout attribute during construction and replaceable through the setter; when
     * it is null or empty, events are sent without attributes.
     */
    private var feedEntryViewName: String? = null
    private val feedConfig: FeedConfig
    private val eventTracker: FeedEventTracker
    /**
     * Lazy so that the listener body can name this same property when it unregisters itself; an
     * ordinary initializer could not refer to itself.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener by lazy {
        ViewTreeObserver.OnPreDrawListener {
            // Track the show event only once, as soon as the view is really visible to the user
            if (ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(Rect()) && hasWindowFocus()) {
                eventTracker.trackEvent(
                    eventType = FeedEventTracker.EventType.CUSTOM_SHOW,
                    eventName = FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
                    attributes = getAttributes()
                )
                // If any check fails, the listener stays registered and tries again before the
                // next frame is drawn.
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
            // Returning true lets the pending draw go ahead whether or not the event was sent.
            true
        }
    }

    /**
     * Created on the first intercepted touch.
     */
    private val gestureDetector by lazy {
        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                openFeed()
                // The superclass returns false, and onInterceptTouchEvent ignores the detector's
                // result anyway.
                return super.onSingleTapConfirmed(e)
            }
        }

        GestureDetectorCompat(context, gestureListener)
    }

    fun getFeedEntryViewName(): String? = feedEntryViewName

    fun setFeedEntryViewName(feedEntryViewName: String?) {
        this.feedEntryViewName = feedEntryViewName
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ZenvitecFeedEntryView, 0, 0
        )

        feedEntryViewName = try {
            typedArray.getString(R.styleable.ZenvitecFeedEntryView_zenvitecFeedEntryViewName)
        } finally {
            typedArray.recycle()
        }

        // A null config is turned into an IllegalStateException, so creating or inflating the view
        // fails before any listener is registered.
        feedConfig = BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig?
            ?: throw IllegalStateException("Default feed config is not set. Please set feed config using BuzzAdBenefitConfig.Builder")
        eventTracker = FeedEventTracker(feedConfig.unitId)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        // A plain click on this layout opens the feed as well.
        setOnClickListener(OnClickListener { openFeed() })
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Each touch event that passes through on its way to the children goes to the detector, so
        // a confirmed single tap calls openFeed even when a child consumes the touch; interception
        // itself is left to FrameLayout.
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Returns null for a null or empty name; otherwise returns a one-entry map from the custom
     * entry point name key to the name of the EntryPoint built from feedEntryViewName.
     */
    private fun getAttributes(): HashMap<String, Any>? {
        return if (feedEntryViewName.isNullOrEmpty()) null
        else hashMapOf(
            FeedEventTracker.EventAttributeKey.CUSTOM_ENTRY_POINT_NAME.toString() to getEntryPoint().name
        )
    }

    /**
     * Public, so a host can also open the feed directly; each call sends one click event and then
     * builds and opens a new navigator.
     */
    fun openFeed() {
        eventTracker.trackEvent(
            eventType = FeedEventTracker.EventType.CUSTOM_CLICK,
            eventName = FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            attributes = getAttributes()
        )
        BuzzAdFeed.createFeedNavigator(feedConfig).apply {
            entryPoint = this@FeedEntryView.getEntryPoint()
        }.open(context)
    }

    /**
     * Built again on every call, so a name changed through the setter applies to later events and
     * navigations.
     */
    private fun getEntryPoint() =
        EntryPoint(type = EntryPoint.Type.CUSTOM_ENTRY_POINT, namePostfix = feedEntryViewName)

    companion object {
        const val TAG = "FeedEntryView"
    }
}
