/*
 * Gathers the small listeners the pop's content activity wires up: reading insets, view attach,
 * screen off, back stack, first toolbar layout and toolbar menu clicks. Most hold the activity and
 * call back into its fields and methods, so those must be set up before the events arrive. The
 * attach and screen-off listeners take an action code and act for one value only, so other codes
 * make them do nothing.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType

/**
 * Keeps the top inset of the display cutout, which the pop icon's exit point is measured from
 * (PopHoverViewController reads it back).
 */
internal class InsetsCallback(private val activity: PopContentActivity) {
    fun onTopInset(inset: Int) {
        // A new PreferenceStore is built per call over the activity and the core's app id, so the
        // value is kept in storage beyond the activity's life.
        PreferenceStore(activity, BuzzAdBenefitBase.getInstance().core.appId)
            .set(BuzzAdPop.PREF_KEY_SYSTEM_WINDOW_INSET_TOP, inset)
    }
}

/** Reads the window's cutout insets once the content screen's layout is attached. */
internal class InsetsHelper(private val callback: InsetsCallback) {
    fun onAttached(view: View) {
        // displayCutout exists only from API 28 (P). Below that nothing is stored, and readers
        // keep whatever value they had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null when the view has no window, and the cutout is null when
            // the display has none; both cases store 0.
            callback.onTopInset(view.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0)
        }
    }
}

/** The content screen's attach listener; action 2 reads the insets when its layout is attached. */
internal class AttachStateListener(private val activity: PopContentActivity, private val action: Int) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // A null insetsHelper means the attach is ignored, and any action code other than 2 does
        // nothing on attach.
        if (action == 2) activity.insetsHelper?.onAttached(v)
    }

    override fun onViewDetachedFromWindow(v: View) {}
}

/** The content screen's screen-off receiver; action 6 closes the screen when the display goes off. */
internal class ScreenOffReceiver(private val activity: PopContentActivity, private val action: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Both the action code and the broadcast action must match; any other broadcast the
        // receiver hears is ignored.
        if (action == 6 && Intent.ACTION_SCREEN_OFF == intent.action) activity.finish()
    }
}

/** Back from a screen opened over the feed (potto, settings, ...): the toolbar's badges are refreshed. */
internal class BackStackListener(private val activity: PopContentActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Badges are refreshed only when the back stack is empty again; popping to a nonzero depth
        // leaves them as they are.
        if (activity.supportFragmentManager.backStackEntryCount == 0) {
            activity.refreshToolbarBadges(activity.toolbarHolder, activity.pottoStateUseCase)
        }
    }
}

/** Once the toolbar is laid out the first time, its badges are shown; the listener then removes itself. */
internal class ToolbarLayoutListener(private val activity: PopContentActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // The listener removes itself before refreshing, so the refresh runs once; otherwise it
        // would run on every global layout pass.
        activity.toolbarLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.refreshToolbarBadges(activity.toolbarHolder, activity.pottoStateUseCase)
    }
}

/** The feed toolbar's menus in the content screen: the roulette starts its game, settings and inquiry open their pages. */
internal class PopToolbarMenuClickListener(private val activity: PopContentActivity, private val feedConfig: FeedConfig) :
    BuzzToolbarHolder.MenuClickListener {
    override fun onClick(type: MenuType) {
        when (type) {
            MenuType.ROULETTE -> activity.roulette.start(activity, null)
            // A fresh PopNavigator is made per click; settings receives the whole feed config,
            // while inquiry receives only its unit id.
            MenuType.SETTINGS -> PopNavigator().launchSettings(activity, feedConfig.unitId, feedConfig)
            MenuType.INQUIRY -> PopNavigator().launchInquiry(activity, feedConfig.unitId)
        }
    }
}
