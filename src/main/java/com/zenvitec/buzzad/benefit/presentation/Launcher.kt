/*
 * Provides three launch overloads, each adding an optional part. The second adds a listener told
 * once the landing has opened. The third adds JavaScript interfaces for a browser page.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

/**
 * Opens an ad's or an article's landing page.
 */
interface Launcher {
    interface LauncherEventListener {
        /**
         * The landing page was opened.
         */
        fun onLanded()
    }

    fun launch(context: Context, launchInfo: LaunchInfo)

    fun launch(context: Context, launchInfo: LaunchInfo, listener: LauncherEventListener?)

    /**
     * DefaultLauncher routes the two shorter overloads here, filling the missing parts with nulls.
     */
    fun launch(
        context: Context,
        launchInfo: LaunchInfo,
        listener: LauncherEventListener?,
        javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?,
    )
}
