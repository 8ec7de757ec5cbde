/*
 * The shorter launch overloads fill the missing listener and JavaScript interfaces with null and
 * end in the four-argument one. That one checks the context, containerId and the uri's scheme,
 * then either hands everything to a new DefaultLauncher or commits the card fragment and reports
 * onLanded to the listener.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import java.io.Serializable

/**
 * Opens a web landing page as a card over the feed: a [CardViewLandingFragment] in the view
 * [containerId] of the activity, tagged "CardViewFragment" and put on the back stack. Other uris,
 * or a context that is no FragmentActivity, go to the [DefaultLauncher].
 */
class CardViewLauncher : Launcher, Serializable {
    /**
     * Must be set to a view id of the host activity before launching; while it is 0, every launch
     * falls back to DefaultLauncher.
     */
    var containerId: Int = 0

    override fun launch(context: Context, launchInfo: LaunchInfo) {
        launch(context, launchInfo, null)
    }

    override fun launch(context: Context, launchInfo: LaunchInfo, listener: Launcher.LauncherEventListener?) {
        launch(context, launchInfo, listener, null)
    }

    override fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: Launcher.LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?,
    ) {
        val scheme = launchInfo.uri.scheme
        if (context !is FragmentActivity || containerId == 0 || (scheme != "http" && scheme != "https")) {
            DefaultLauncher().launch(context, launchInfo, listener, javascriptInterfaces)
            return
        }
        // commitAllowingStateLoss lets the card open even after the activity saved its state,
        // where commit would throw; the back stack entry makes Back remove the card.
        context.supportFragmentManager.beginTransaction()
            .add(containerId, CardViewLandingFragment.newInstance(launchInfo.uri.toString()), TAG)
            .addToBackStack(TAG)
            .commitAllowingStateLoss()
        // Called right after the commit is scheduled, so the fragment may not be on screen yet.
        listener?.onLanded()
    }

    companion object {
        const val TAG = "CardViewFragment"
    }
}
