/*
 * Hosts the point home web view and turns close requests into a call to eventCallback, whether
 * they come from the page through closeMain or from the back key. Before each close,
 * PointHomeSDK.caller is set to WEB or NATIVE, so the callback can read where the close came from.
 * closeMain either closes at once or shows one non-cancelable notice dialog whose button closes.
 * The dialog, webView and binding fields are shared with the base presenter.
 */
package com.zenrovel.pointhome.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.databinding.PhMainPresenterBinding
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.view.base.BasePointHomePresenter
import org.json.JSONObject

@SuppressLint("ViewConstructor", "JavascriptInterface", "SetJavaScriptEnabled")
class PointHomePresenter(
    context: Context,
    attrs: AttributeSet? = null,
    private val eventCallback: () -> Unit
) : BasePointHomePresenter(context, attrs) {
    override val NAME = "PointHomeWidgetPresenter"

    /**
     * The web view must be focusable and focused for the key listener set here to receive the back
     * key.
     */
    override fun requestWebViewFocus() {
        webView?.isFocusableInTouchMode = true
        webView?.requestFocus()
        webView?.setOnKeyListener { view, keyCode, event -> onWebViewKey(view, keyCode, event) }
    }

    override fun closeMain(data: JSONObject) {
        LogTracer.i { "$NAME :: closeMain() RawData $data" }
        try {
            // The "parameter" value is a JSON string nested in data. When it is empty, message is
            // "" and isExpired is false, so the page closes at once. Malformed JSON throws and
            // only reaches the log in the catch.
            val param = data.toStringValue("parameter", "").let { if (it.isNotEmpty()) JSONObject(it) else JSONObject() }
            val message = param.toStringValue("message", "")
            val isExpired = param.toBooleanValue("isExpired", false)

            LogTracer.d {
                """
                MainBackEvent
                message : $message
                isExpired: $isExpired
            """.trimIndent()
            }

            // An expired session clears the stored account before the close, whether or not there
            // is a message.
            if (isExpired) {
                LogTracer.w { "$NAME :: closeMain() : User_sessionExpire_Call" }
                PrefRepository.Account.clear()
            }

            if (message.isEmpty()) {
                PointHomeSDK.caller = PointHomeSDK.CallResource.WEB
                eventCallback()
                return
            }

            // Only one notice dialog at a time; a dialog already showing is left as it is
            if (dialog == null || dialog?.isShowing == false) {
                dialog = AlertDialog.Builder(context, R.style.MyDialogTheme).apply {
                    setTitle("알림")
                    setMessage(message)
                    setCancelable(false)
                    setPositiveButton("확인") { dialog, _ ->
                        dialog.dismiss()
                        PointHomeSDK.caller = PointHomeSDK.CallResource.WEB
                        eventCallback()
                        LogTracer.d { "WebViewState Done" }
                        // Confirming also resets the state view to a blank page and hides its
                        // container.
                        webViewStateUI?.requestStateUrl("about:blank")
                        (binding as PhMainPresenterBinding).stateContainer.visibility = View.GONE
                    }
                }.create()
                // Resetting dialog on dismiss lets a later closeMain build a new dialog.
                dialog?.setOnDismissListener { dialog = null }
                dialog?.show()
                return
            }
        } catch (ex: Exception) {
            ex.message?.let { LogTracer.e { "MainBack error $it" } } ?: LogTracer.e { "MainBack Know error" }
        }
    }

    // Back key goes back in the web history first, otherwise closes the point home
    private fun onWebViewKey(view: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the down press is consumed. A back key release falls through and returns false.
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                LogTracer.d { "$NAME :: KeyEvent.ACTION_DOWN" }
                if (webView != null && webView!!.canGoBack()) {
                    webView?.goBack()
                } else {
                    // When no web history is left, the back key closes with caller NATIVE and
                    // drops focus.
                    PointHomeSDK.caller = PointHomeSDK.CallResource.NATIVE
                    eventCallback()
                    clearWebViewFocus()
                    LogTracer.d { "ACTION_DOWN Make PointHomeState.Close" }
                }
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when mainBridgeHandler is null.
     */
    fun sendMessageToIFrame(message: JSONObject) {
        mainBridgeHandler?.sendHostAppMessage(message)
    }
}
