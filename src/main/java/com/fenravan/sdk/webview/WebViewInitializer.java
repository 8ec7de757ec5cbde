/*
 * Runnable that sets up the controller's WebView for ad markup and wires it to this SDK's
 * callbacks. It enables JavaScript, DOM storage, database storage and media playback without a
 * user gesture, turns off zoom and scrollbars, and fixes text zoom. It then builds a JsBridge
 * carrying this instance's markup and an AdEventListener, registers the bridge as "BridgeCall",
 * and installs a WebChromeHandler and an AdWebViewClient. Both the listener and the client take
 * this instance as their host, so they share adController and adView. Any exception stops the
 * remaining steps and is reported as error 499.
 */
package com.fenravan.sdk.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenravan.sdk.common.ErrorLogger;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

public final class WebViewInitializer implements Runnable {
    public final AdWebController adController;
    public final String markup;
    public final AdManView adView;
    /**
     * The third argument is stored as markup and later set as the bridge's bridgeState.
     */
    public WebViewInitializer(AdWebController instance, AdManView adManView2, String getHistory){
        this.adController= instance;
        this.adView= adManView2;
        this.markup= getHistory;
    }
    @Override
    public final void run() {
        AdManView adView= this.adView;
        AdWebController adController= this.adController;
        try {
            int manba= Build.VERSION.SDK_INT;
            // Debugging is on only when there is a context and the app has FLAG_DEBUGGABLE. The
            // setting is static and so covers every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(adController.context != null
                    && (adController.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            adController.webView.getSettings().setJavaScriptEnabled(true);
            adController.webView.setVerticalScrollbarOverlay(true);
            adController.webView.setVerticalScrollBarEnabled(false);
            adController.webView.setHorizontalScrollBarEnabled(false);
            adController.webView.getSettings().setGeolocationEnabled(true);
            adController.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            adController.webView.getSettings().setLoadsImagesAutomatically(true);
            adController.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            adController.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Render priority, single-column layout and smooth transition are set only when manba
            // is below 26.
            if (manba < 26) {
                adController.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                adController.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                adController.webView.getSettings().setEnableSmoothTransition(true);
            }
            // 100 keeps ad text at its designed size whatever the system font scale.
            adController.webView.getSettings().setTextZoom(100);
            adController.webView.getSettings().setLoadWithOverviewMode(true);
            // With overview mode, a wide viewport lays the page out at its meta viewport width and
            // zooms out to fit the view.
            adController.webView.getSettings().setUseWideViewPort(true);
            adController.webView.getSettings().setSupportZoom(false);
            adController.webView.getSettings().setBuiltInZoomControls(false);
            adController.webView.getSettings().setDomStorageEnabled(true);
            adController.webView.getSettings().setDatabaseEnabled(true);
            adController.webView.setScrollbarFadingEnabled(true);
            adController.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

            // The hardware layer lasts until a successful ad response, when AdEventListener sets
            // LAYER_TYPE_NONE.
            adController.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Context context= adController.context;
            Handler handler= adController.mainHandler;
            AdData adData= adController.adData;
            WebView webView= adController.webView;
            AdEventListener adEventListener= new AdEventListener(this);

            adController.bridge= new JsBridge(context, handler, adData, adView, webView, adEventListener);
            // bridgeState is set before the bridge is exposed, so the page never sees a bridge
            // without it.
            adController.bridge.bridgeState= markup;
            // AdWebViewClient removes the bridge by this same name when an SSL error occurs.
            webView.addJavascriptInterface(adController.bridge , "BridgeCall");
            adController.webView.setWebChromeClient(new WebChromeHandler());
            // The client goes on last, after the bridge it relies on for adStart is already in
            // place.
            adController.webView.setWebViewClient(new AdWebViewClient(this));
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("setting mainHandler.post "));
            // A failure such as a missing WebView is reported as code 499 and leaves the later
            // steps undone.
            adController.reportError(adView, adController.adData, "error", "499", Log.getStackTraceString(e));
        }
    }
}
