/*
 * Exposes methods that page JavaScript in the ad WebView can call, and forwards each call to the
 * AdEventListener. Android runs JavaScript interface methods off the main thread. Each one
 * therefore wraps its arguments in a small Runnable posted to the handler, which passes the ad
 * view and ad id along to the listener. javascriptCall works in the other direction, building a
 * javascript: URL and posting it for the WebView to run.
 */
package com.fenravan.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenravan.sdk.common.AdUtils;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

public final class JsBridge {

    public final Context context;
    public final AdEventListener listener;
    public final AdManView adView;
    public final AdData adData;
    public final Handler handler;
    public final WebView webView;

    /**
     * bridgeState starts at "1" and is passed to AdUtils.isBackground on each foreground check.
     */
    public String bridgeState;

    public JsBridge(Context context, Handler handler, AdData adData,
             AdManView adView, WebView webView, AdEventListener listener) {
        this.context = context;
        this.listener = listener;
        this.adView = adView;
        this.adData = adData;
        this.handler = handler;
        this.webView = webView;
        bridgeState = "1";
    }

    @JavascriptInterface
    public void adEvent(String eventName, String extra, String extra2) {
        AdEventRunnable adEventRunnable = new AdEventRunnable(this, eventName, extra, extra2);
        this.handler.post(adEventRunnable);
    }



    @JavascriptInterface
    public void adFail(String errorCode, String eventName, String extra) {
        // The constructor takes eventName before errorCode, so the arguments are reordered here.
        // The listener still receives them as errorCode, eventName, extra.
        AdFailRunnable failRunnable = new AdFailRunnable(this, eventName, errorCode, extra);
        this.handler.post(failRunnable);
    }

    @JavascriptInterface
    public void adForegroundCheck(String width, String height, String mraid) {

        // 应用在后台时经 handler 回调事件，否则通知页面已回到前台
        if (AdUtils.isBackground(context, bridgeState)) {
            // The listener receives event "app_lifecycle_back" with "5000" as its first extra and
            // the mraid argument as its second.
            AdEventRunnable adEventRunnable = new AdEventRunnable(this, "app_lifecycle_back", "5000", mraid);
            this.handler.post(adEventRunnable);
        } else {
            ForegroundReturnRunnable foregroundRunnable = new ForegroundReturnRunnable(this);
            this.handler.post(foregroundRunnable);
        }
    }

    @JavascriptInterface
    public void adSuccuss(String eventName, String extra, String extra2) {
        AdSuccessRunnable successRunnable = new AdSuccessRunnable(this, eventName, extra, extra2);
        this.handler.post(successRunnable);
    }

    // JS 日志回调，不做处理
    @JavascriptInterface
    public void adLog(String log, String confName, String confVersion) {
        LogRunnable logRunnable = new LogRunnable();
        this.handler.post(logRunnable);
    }

    @JavascriptInterface
    public void adMraid(String method, String EXTRA3, String extra) {
        // MRAID calls use the same listener method as adEvent, with method as the event name.
        AdMraidRunnable adMraidRunnable = new AdMraidRunnable(this, method, EXTRA3, extra);
        this.handler.post(adMraidRunnable);
    }

    // 拼接 javascript:函数名('参数', ...) 并在 WebView 中执行
    @JavascriptInterface
    public void javascriptCall(Handler handler, WebView webView, String fuctionName, String... obj) {
        // Examples: no arguments give javascript:f(), one argument a gives javascript:f('a'), and
        // a, b, c give javascript:f('a', 'b', 'c'). With two arguments the first pass writes
        // f('a', ' and the last pass closes with b').
        int len = obj.length;
        StringBuilder sbCall = new StringBuilder();
        sbCall.append("javascript:");
        if (len == 0) {
            sbCall.append(fuctionName + "()");
        } else if (len != 1) {
            int i = 0;
            while (i < len) {
                if (i == 0) {
                    sbCall.append(fuctionName).append("('").append(obj[i]).append("', '");
                } else if (i == len - 1) {
                    sbCall.append(obj[i]).append("')");
                } else {
                    sbCall.append(obj[i]).append("', '");
                }
                i++;
            }
        } else {
            sbCall.append(fuctionName).append("('").append(obj[0]).append("')");
        }
        JsCallRunnable jsCallRunnable = new JsCallRunnable(webView, sbCall);
        // The runnable is built first but posted only when a WebView is given, so with a null
        // WebView the call is dropped.
        if (null != webView) {
            handler.post(jsCallRunnable);
        }
    }
}
