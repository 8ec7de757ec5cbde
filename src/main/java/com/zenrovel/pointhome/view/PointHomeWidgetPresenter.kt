/*
 * Adapts the shared point-home presenter for widget use by adding back-key handling, the main-page
 * close flow and widget event forwarding. requestWebViewFocus makes the web view focusable and
 * installs a back-key handler that steps back through its history. closeMain reads a nested JSON
 * string under "parameter" and clears stored account data when the session is flagged expired.
 * With no message it shows the state container and network error page at once; with a message it
 * first shows a non-cancelable alert. handleWidgetEvent hands each widget event's data string to
 * the callback given at construction.
 */
package com.zenrovel.pointhome.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.view.base.BasePointHomePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("ViewConstructor", "JavascriptInterface", "SetJavaScriptEnabled")
class PointHomeWidgetPresenter(
    context: Context,
    attrs: AttributeSet? = null,
    private val eventCallback: ((String) -> Unit)
) : BasePointHomePresenter(context, null) {

    /**
     * Used as the prefix of the closeMain log lines.
     */
    override val NAME: String
        get() = "PointHomeWidgetPresenter"

    override fun requestWebViewFocus() {
        webView?.apply {
            // Touch-mode focusability is set before requestFocus, because in touch mode a view
            // that is not focusable in touch mode cannot take focus.
            isFocusableInTouchMode = true
            requestFocus()
        }
        webView?.apply {
            // Back key navigates the web view history while it can go back
            setOnKeyListener { _, keyCode, event ->
                if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    LogTracer.d { "KeyEvent.ACTION_DOWN" }
                    if (webView?.canGoBack() == true) {
                        webView?.goBack()
                        return@setOnKeyListener true
                    }
                }
                // With no history left, returning false lets the back press go on to the host's
                // normal handling.
                return@setOnKeyListener false
            }
        }
    }

    override fun closeMain(data: JSONObject) {
        LogTracer.i { "$NAME :: closeMain() RawData $data" }

        try {
            // "parameter" holds JSON as a string, so it is parsed a second time; for
            // {"parameter":"{\"message\":\"x\",\"isExpired\":true}"} message is "x" and isExpired
            // is true, while a missing or empty value gives an empty object and both defaults.
            val parameters = data.toStringValue("parameter", "").let { param ->
                if (param.isNotEmpty()) JSONObject(param) else JSONObject()
            }

            val message = parameters.toStringValue("message", "")
            val isExpired = parameters.toBooleanValue("isExpired", false)

            LogTracer.d {
                """
                MainBackEvent
                message : $message
                isExpired: $isExpired
            """.trimIndent()
            }

            if (isExpired) {
                LogTracer.w { "$NAME :: closeMain() : User_sessionExpire_Call" }
                // Account data is cleared before either UI branch runs, so it happens whether or
                // not a dialog is shown.
                PrefRepository.Account.clear()
            }

            // MainPage종료 시 서버 네트워크 이슈시 일경우 처리
            if (message.isEmpty()) {
                // An empty message ends here with no dialog, going straight to the state container
                // and error page.
                binding.stateContainer.apply {
                    if (visibility != View.VISIBLE) {
                        binding.stateContainer.visibility = View.VISIBLE
                    }
                }
                // Network Error Page
                CoroutineScope(Dispatchers.Main).launch {
                    // Launched on the main dispatcher so the load runs on the UI thread.
                    webViewStateUI?.requestStateUrl("https://appassets.androidplatform.net/assets/NetworkError.html")
                }
                return
            }

            // A second closeMain while the alert is showing returns here, although any account
            // clearing above has already happened.
            if (dialog?.isShowing == true) return
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setTitle("알림")
            builder.setMessage(message)
            // Not cancelable, so only the positive button closes it, and that leads to the same
            // error page as the empty-message branch.
            builder.setCancelable(false)
            builder.setPositiveButton("확인") { dialog, _ ->
                dialog.dismiss()
                binding.stateContainer.apply {
                    if (visibility != View.VISIBLE) {
                        binding.stateContainer.visibility = View.VISIBLE
                    }
                }
                // Network Error Page
                CoroutineScope(Dispatchers.Main).launch {
                    webViewStateUI?.requestStateUrl("https://appassets.androidplatform.net/assets/NetworkError.html")
                }
            }
            dialog = builder.create()
            // Clearing the presenter's field on dismiss lets a later closeMain build a new alert.
            dialog?.setOnDismissListener {
                this@PointHomeWidgetPresenter.dialog = null
            }
            dialog?.show()
        } catch (e: Exception) {
            // Any failure, including a malformed "parameter" string, is only logged; steps that
            // already ran are not undone.
            e.message?.let {
                LogTracer.e { "MainBack error $it" }
            } ?: run {
                LogTracer.e { "MainBack Know error" }
            }
        }
    }

    override fun handleWidgetEvent(event: Event.Widget) {
        // The event's data is passed on unchanged.
        eventCallback.invoke(event.eventData)
    }
}
