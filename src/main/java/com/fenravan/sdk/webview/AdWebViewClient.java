package com.fenravan.sdk.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ad.tasks.AdActionTask;
import app.ads.tasks.SwitchRunnable;

import com.iab.omid.library.cjnet.adsession.media.InteractionType;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.fenravan.sdk.common.AdUtils;
import com.fenravan.sdk.common.MraidCommandHandler;
import com.mmc.common.MzLog;
import com.mmc.man.data.AdData;


public final class AdWebViewClient extends WebViewClient {
    public final WebViewInitializer host;
    public AdWebViewClient(WebViewInitializer jsBridge){
        host= jsBridge;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Tablets set viewable to false only once progress reaches 100; otherwise it keeps the
        // true set at page start. Phones always set true, so adStart is sent only from a tablet
        // with a fully loaded page.
        if (host.adController.webView!= null) {
            boolean isTablet= AdUtils.isTablet(host.adController.context);
            if (isTablet) {
                int PROGRESS_MAX_VALUE = 100;
                int currentPageLoadingProgressPercentage = host.adController.webView.getProgress();
                // Loading counts as finished only once the progress reaches its maximum
                if (currentPageLoadingProgressPercentage >= PROGRESS_MAX_VALUE) {
                    host.adController.viewable = false;
                }
            } else {
                host.adController.viewable = true;
            }
        }

        if (!host.adController.viewable && host.adController.bridge!= null && host.adController.mainHandler != null && host.adController.webView != null && host.adController.requestParams != null) {
            host.adController.requestParams.toString();
            // The request parameters are serialized to JSON text and passed as the single argument
            // of adStart, run through the main handler.
            host.adController.bridge.javascriptCall(host.adController.mainHandler, host.adController.webView, "adStart", host.adController.requestParams.toString());
        }

        super.onPageFinished(view, url);
    }

    @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Without a workHandler no timeout is armed and viewable is not reset.
        if (host.adController.workHandler != null) {
            host.adController.pendingTimeout= new AdActionTask(this, host.adView, 1);
            host.adController.viewable = true;
            // The delay is the static timeoutMillis, which a response_time value in an earlier
            // success may have changed; the task is kept in pendingTimeout on the controller.
            host.adController.workHandler.postDelayed(host.adController.pendingTimeout, AdWebController.timeoutMillis);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The int code becomes text, so -2 is sent as "-2"; description and failingUrl follow as
        // message and detail.
        String errorCodeStr= String.valueOf(errorCode);
        AdData adData = host.adController.adData;

        if (host.adController.callbackHandler == null) return;
        if (host.adController.adListener == null) return;

        new Thread(new ErrorReportTask(host.adController, host.adView, adData, errorCodeStr, description, failingUrl)).start();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient behaviour cancels the load, so the page does not continue over
        // the bad certificate.
        super.onReceivedSslError(view, handler, error);
        AdWebController adWebController= this.host.adController;
        // Clearing Javascript Interface
        adWebController.webView.removeJavascriptInterface("BridgeCall");
        int errorInt= error.getPrimaryError();
        // Codes 0 to 3 map to the matching SslError constant names, so 3 gives "SSL_UNTRUSTED";
        // any other code, such as 4 or 5, gives "SSL_ERROR".
        String errorStr = (errorInt == 0 ? "SSL_NOTYETVALID" : (errorInt == 1 ? "SSL_EXPIRED" : (errorInt == 2 ? "SSL_IDMISMATCH" : (errorInt == 3 ? "SSL_UNTRUSTED" : "SSL_ERROR"))));
        AdData adData = adWebController.adData;
        adWebController.reportError(view, adData, "error", "500", errorStr);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            boolean emptyHeader = url.startsWith("mraid://");
            AdWebController adWebController= this.host.adController;
            if (emptyHeader) {
                MraidCommandHandler mraidTaskHandler= adWebController.loader;
                if (mraidTaskHandler!= null) mraidTaskHandler.handle(url);
                return true;
            }
            // opt_bridge may appear anywhere in the URL, not only as a prefix.
            if (!url.contains("opt_bridge")) {
                // Report the click to the OMID session
                if (adWebController.videoTracker != null) {
                    // A click is recorded only when a tracker exists and its mediaEvents are set.
                    MediaEvents mediaEvents = adWebController.videoTracker.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.adUserInteraction(InteractionType.CLICK);
                    }
                }
                adWebController.mainHandler.post(new AdActionTask(this, host.adView, 0));
                // The URL is handed on 300 ms after the click task, on a new handler bound to the
                // main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new SwitchRunnable(1, this, url), 300L);
            } else {
                MzLog.b("LOGO_CLICK");
                String linkUrl= url;
                AdUtils.openUrl(adWebController.context, linkUrl);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        // Returning true in every case, including after an exception, keeps the WebView from
        // loading any navigated URL itself.
        return true;
    }

}
