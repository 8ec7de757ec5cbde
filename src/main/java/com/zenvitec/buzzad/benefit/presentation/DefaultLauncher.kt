/*
 * The shorter launch overloads chain down to the four-argument one, passing a null listener and
 * null JavaScript interfaces. That one picks the target by the uri's scheme, and tells the
 * listener only after the open call has returned.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface
import com.zenvitec.lib.BuzzLog
import java.io.Serializable

/**
 * Opens a web landing page in the SDK's ad browser, any other uri (a store page, an app link) in
 * the app that handles it.
 */
class DefaultLauncher : Launcher, Serializable {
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
        val uri = launchInfo.uri
        try {
            // Only an exact lower-case http or https scheme goes to the browser, together with the
            // given JavaScript interfaces. Every other scheme becomes an ACTION_VIEW intent.
            if (uri.scheme == "http" || uri.scheme == "https") {
                BuzzAdBrowser.getInstance(context).open(uri.toString(), javascriptInterfaces)
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
                // application.
                context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            listener?.onLanded()
        } catch (e: ActivityNotFoundException) {
            // When no app handles the uri, the error is only logged and onLanded is not called.
            // Other exceptions are not caught here.
            BuzzLog.e("DefaultLauncher", "no app opens $uri", e)
        }
    }
}
