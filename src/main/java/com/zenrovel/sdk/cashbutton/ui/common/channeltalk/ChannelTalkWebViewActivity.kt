/*
 * Hosts a chat support page in a WebView inside its own activity. onCreate reads an optional "url"
 * extra and falls back to a bundled asset page. Only that asset page gets the JavaScript bridge,
 * file access, the account query string and a loading dialog, which the bridge callbacks later
 * dismiss. Pop-up windows opened by the page are captured in a child WebView, and its navigations
 * go to the dialer, a mail app or a new instance of this activity. File inputs go through a system
 * picker, and the shared filePathCallback field carries the pending answer from onShowFileChooser
 * to onActivityResultCallBack.
 */
package com.zenrovel.sdk.cashbutton.ui.common.channeltalk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyPhoneNumber
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyChannelTalkWebViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

@SuppressLint("SetJavaScriptEnabled, AddJavascriptInterface")
internal class ChannelTalkWebViewActivity : AppBaseActivity<AvtcbLyChannelTalkWebViewActivityBinding>() {
    /**
     * This exact string marks the initial mode: onCreate passes isInit=true for it, and loadUrl
     * enables file access and the bridge only when the url equals it.
     */
    private val defaultUrl = "file:///android_asset/channel_talk.html"
    /**
     * Name under which the page script reaches ChannelTalkJavaScriptInterface, for example
     * ChannelTalkBridge.result(...).
     */
    private val webViewBridge = "ChannelTalkBridge"

    /**
     * JavascriptInterface methods are not called on the main thread, so the dismissal is posted to
     * the main looper, and any exception from dismiss is logged instead of thrown.
     */
    private fun dismissDialog() {
        Handler(Looper.getMainLooper()).post {
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                LogTracer.e { e.message ?: "" }
            }
        }
    }

    // region [Javascript NativeInterface]
    inner class ChannelTalkJavaScriptInterface {
        /**
         * The page reports its start-up outcome here. Any action other than "success", null
         * included, closes the activity and shows the suggestion dialog. In both cases the loading
         * dialog from loadUrl is dismissed.
         */
        @JavascriptInterface
        fun result(action: String?, msg: String?) {
            LogTracer.i { "$NAME -> ChannelTalkJavaScriptInterface -> result: $action, msg: $msg" }
            if (action != "success") {
                finish()
                MessageDialogHelper.requestSuggestion(this@ChannelTalkWebViewActivity)
            }
            dismissDialog()
        }

        /**
         * Only logs and leaves the loading dialog and the activity as they are.
         */
        @JavascriptInterface
        fun onShowMessenger() {
            LogTracer.i { "$NAME -> ChannelTalkJavaScriptInterface -> onShowMessenger" }
        }

        /**
         * Once the page hides its messenger nothing is left to show, so the dialog goes away and
         * the activity closes.
         */
        @JavascriptInterface
        fun onHideMessenger() {
            LogTracer.i { "$NAME -> ChannelTalkJavaScriptInterface -> onHideMessenger" }
            dismissDialog()
            finish()
        }
    }
    // endregion

    override val onActivityResultCallBack: (ActivityResult) -> Unit = { result ->
        LogTracer.i { "$NAME -> registerForActivityResult -> resultCode: ${result.resultCode}" }
        if (result.resultCode == Activity.RESULT_OK) {
            // A picked file arrives as the result intent's data Uri and is delivered as a
            // one-element array. An OK result without data sends nothing. A non-OK result sends
            // null, which tells the WebView that the chooser ended with no selection.
            result.data?.data?.let { data ->
                filePathCallback?.onReceiveValue(arrayOf(data))
            }
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }

    /**
     * Enabled from construction, and attached to the dispatcher in onCreate.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            LogTracer.i { "$NAME -> handleOnBackPressed" }

            // Steps back through page history first, so a page reached by a link returns to the
            // previous page. The activity closes only when no history is left.
            if (binding.avtCpCtwvaWebView.canGoBack()) {
                LogTracer.i { "$NAME -> onBackPressed -> canGoBack:true" }
                binding.avtCpCtwvaWebView.goBack()
            } else {
                LogTracer.i { "$NAME -> onBackPressed -> canGoBack:false" }
                finish()
            }
        }
    }

    /**
     * Pending WebView file-chooser callback, set in onShowFileChooser and answered in
     * onActivityResultCallBack.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun getMimeTypesFromAcceptTypes(acceptTypes: Array<String>): Array<String> {
        return acceptTypes.mapNotNull { type ->
            if (type.startsWith(".")) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1))
            } else {
                type
            }
        }.filter { it.isNotBlank() }.ifEmpty { listOf("*/*") }.toTypedArray()
    }

    /**
     * Configures the WebView, then loads url with a query string that only the initial page keeps.
     */
    private fun loadUrl(url: String, isInit: Boolean) {
        LogTracer.i { "$NAME -> loadUrl" }

        binding.avtCpCtwvaWebView.apply {
            settings.apply {
                javaScriptEnabled = true
            }
            webViewClient = WebViewClient()
        }

        // Multiple windows plus automatic window opening route window.open to onCreateWindow below
        // instead of navigating this view.
        binding.avtCpCtwvaWebView.apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowFileAccess = (url == defaultUrl)
                javaScriptCanOpenWindowsAutomatically = true
                setSupportMultipleWindows(true)
            }
            // Pages loaded from a "url" extra never get the bridge, so only the bundled page can
            // call result or onHideMessenger.
            if (url == defaultUrl) {
                addJavascriptInterface(ChannelTalkJavaScriptInterface(), webViewBridge)
            }

            webChromeClient = object : WebChromeClient() {
                override fun onCloseWindow(window: WebView?) {
                    super.onCloseWindow(window)
                    LogTracer.i { "$NAME -> WebChromeClient -> onCloseWindow" }
                    finish()
                }

                // Creates a child WebView, adds it to the parent view and hands it to the
                // transport, so the page's new window renders into it. Returning true tells
                // WebView that the window was created.
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    LogTracer.i { "$NAME -> WebChromeClient -> onCreateWindow" }

                    val transport = resultMsg?.obj as? WebView.WebViewTransport
                    val newWebView = WebView(this@ChannelTalkWebViewActivity)
                    view?.addView(newWebView)
                    transport?.webView = newWebView
                    resultMsg?.sendToTarget()

                    newWebView.webViewClient = object : WebViewClient() {
                        // Always returns true, so the child never loads a url itself. A "tel:" url
                        // opens the dialer and a "mailto:" url opens a mail composer. Anything
                        // else, for example an https link, starts a new ChannelTalkWebViewActivity
                        // with it as the "url" extra, which loads it without the bridge or the
                        // query string.
                        private fun executeUrl(view: WebView?, url: String): Boolean {
                            if (url.startsWith("tel:")) {
                                LogTracer.i { "$NAME -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> tel: $url" }
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                startActivity(intent)
                            } else if (url.startsWith("mailto:")) {
                                LogTracer.i { "$NAME -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> mailto: $url" }
                                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                                startActivity(intent)
                            } else {
                                view?.let {
                                    LogTracer.i { "$NAME -> WebChromeClient -> onCreateWindow -> executeUrl -> prefix -> else: $url" }
                                    val intent = Intent(it.context, ChannelTalkWebViewActivity::class.java)
                                    intent.putExtra("url", url)
                                    startActivity(intent)
                                }
                            }
                            return true
                        }

                        private fun compatUrl(view: WebView?, request: WebResourceRequest?): String {
                            return request?.url.toString()
                        }

                        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                            return executeUrl(view, compatUrl(view, request))
                        }
                    }
                    return true
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    LogTracer.i { "$NAME -> WebChromeClient -> onShowFileChooser" }

                    this@ChannelTalkWebViewActivity.filePathCallback = null
                    this@ChannelTalkWebViewActivity.filePathCallback?.onReceiveValue(null)
                    this@ChannelTalkWebViewActivity.filePathCallback = filePathCallback

                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, getMimeTypesFromAcceptTypes(fileChooserParams.acceptTypes))
                    }
                    activityResultLauncher?.launch(intent)
                    return true
                }
            }
        }
        // Passes the account identity, the plugin key and app details to the bundled page as URL
        // parameters. mobileNumber is added only when getVerifyPhoneNumber accepts the stored
        // number.
        val queryParams = StringBuilder().apply {
            append("?")
            append("pluginKey=${AppConstants.Setting.ChannelTalk.pluginKey}")
            append("&name=${PrefRepository.Account.nickname}")
            append("&memberId=${PrefRepository.Account.userID}")
            append("&email=${PrefRepository.Account.email}")
            append("&appName=${baseContext.partnerAppName()}_CB")
            append("&appID=${ZenrovelSDK.appID}")
            append("&sdkVersion=1.7.11.152")
            append("&appVersion=${ZenrovelSDK.partnerAppInfo.appVersionName}")
            if (PrefRepository.Account.phoneNumber.getVerifyPhoneNumber()) {
                append("&mobileNumber=${PrefRepository.Account.phoneNumber}")
            }
            // The loading dialog shows only for the initial page. For any other url the builder is
            // cleared, so a url from a pop-up loads with no "?" suffix at all.
            if (isInit) {
                loadingDialog.show()
            } else {
                this.clear()
            }
        }

        LogTracer.i { "$NAME -> loadUrl -> url : $url$queryParams" }
        binding.avtCpCtwvaWebView.loadUrl("$url$queryParams")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "$NAME -> onCreate" }

        // start() sends no extra, so that launch path always opens the bundled page with isInit
        // true.
        val url = intent.getStringExtra("url") ?: defaultUrl
        loadUrl(url, (url == defaultUrl))

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this@ChannelTalkWebViewActivity, onBackPressedCallback)
    }

    companion object {
        val NAME: String = "ChannelTalkWebViewActivity"

        /**
         * When the use flag is not true, no activity opens and the suggestion dialog appears
         * instead. When it is true, the activity launches with ActivityTransitionType.NONE.
         */
        fun start(activity: Activity) {
            with(activity) {
                when (AppConstants.Setting.ChannelTalk.use) {
                    true -> start(Intent(this, ChannelTalkWebViewActivity::class.java), ActivityTransitionType.NONE.value)
                    else -> MessageDialogHelper.requestSuggestion(this)
                }
            }
        }
    }
}
