/*
 * Opens ad landing pages either inside a host's fragment or in BuzzAdBrowserActivity. Both paths
 * pack the url and the interface class names into a Bundle with arguments(). BuzzAdBrowserFragment
 * reads that Bundle and calls createWebView, which builds each interface by reflection. The
 * activity hosts the fragment and routes the back key through the page history.
 */
package com.zenvitec.buzzad.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.browser.js.InstallCheckJavascriptInterface

/**
 * The in-app browser for ad landing pages: a web view with JavaScript on and the ad JavaScript
 * interfaces added (by default the install check), shown in a fragment or its own screen.
 */
class BuzzAdBrowser private constructor(private val context: Context) {
    fun getFragment(url: String?, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>? = null): Fragment =
        BuzzAdBrowserFragment().apply { arguments = arguments(url, javascriptInterfaces) }

    fun open(url: String, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>? = null) {
        // The context is the application context, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(
            Intent(context, BuzzAdBrowserActivity::class.java)
                .putExtras(arguments(url, javascriptInterfaces))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    private fun arguments(url: String?, javascriptInterfaces: List<Class<out BuzzAdJavascriptInterface>>?) = Bundle().apply {
        putString(KEY_URL, url)
        // Only null falls back to the install check; an empty list yields a browser with no
        // interfaces.
        val interfaces = javascriptInterfaces ?: listOf(InstallCheckJavascriptInterface::class.java)
        // Class names travel as strings and are turned back into classes with Class.forName in
        // createWebView.
        putStringArrayList(KEY_INTERFACES, ArrayList(interfaces.map { it.name }))
    }

    companion object {
        internal const val KEY_URL = "com.zenvitec.buzzad.browser.KEY_URL"
        internal const val KEY_INTERFACES = "com.zenvitec.buzzad.browser.KEY_INTERFACES"

        @Volatile
        private var instance: BuzzAdBrowser? = null

        @JvmStatic
        fun getInstance(context: Context): BuzzAdBrowser = instance ?: synchronized(this) {
            instance ?: BuzzAdBrowser(context.applicationContext).also { instance = it }
        }

        /**
         * A web view that shows the page of [url] with the named interfaces added.
         */
        @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
        internal fun createWebView(context: Context, url: String?, interfaceNames: List<String>?): WebView {
            val webView = WebView(context)
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this web view instead of handing
            // it to another app.
            webView.webViewClient = WebViewClient()
            for (name in interfaceNames.orEmpty()) {
                // Each name needs a public constructor taking a WebView and must extend
                // BuzzAdJavascriptInterface; otherwise the reflection or the cast throws and no
                // view is created.
                val jsInterface = Class.forName(name).getConstructor(WebView::class.java).newInstance(webView) as BuzzAdJavascriptInterface
                webView.addJavascriptInterface(jsInterface, jsInterface.getInterfaceName())
            }
            url?.let { webView.loadUrl(it) }
            return webView
        }
    }
}

class BuzzAdBrowserFragment : Fragment() {
    var webView: WebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return BuzzAdBrowser.createWebView(
            requireContext(),
            args.getString(BuzzAdBrowser.KEY_URL),
            args.getStringArrayList(BuzzAdBrowser.KEY_INTERFACES),
        ).also { webView = it }
    }

    override fun onDestroyView() {
        // Destroys the web view together with the fragment view and clears the field, so the
        // activity's back handling falls back to the default.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}

class BuzzAdBrowserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, BuzzAdBrowserFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Goes back in page history while there is any, and only then leaves the screen.
        val webView = (supportFragmentManager.fragments.firstOrNull() as? BuzzAdBrowserFragment)?.webView
        if (webView != null && webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
