package ad.tasks;

import android.os.Handler;
import android.webkit.WebView;

import com.fenravan.sdk.webview.ErrorReportTask;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.ui.view.WebViewAPI;

import kotlinx.serialization.json.JsonObject;

/**
 * Holds two unrelated jobs. The constructor sets the type: the ErrorReportTask form gives 0 and
 * the MraidDelegate form gives 1. Fields are typed Object and cast back in run, so what each field
 * holds depends on type.
 */
public final class CallbackTask implements Runnable {
    public final int type;
    public final Object listener;
    public final Object payload;
    public final Object adData;
    public final String placement;
    public final Object extra1;
    public final Object extra2;

    public CallbackTask(ErrorReportTask errorReportTask, Object obj, AdData adData, String str, String str2, String str3) {
        this.type = 0;
        this.listener = errorReportTask;
        this.payload = obj;
        this.adData = adData;
        this.placement = str;
        this.extra1 = str2;
        this.extra2 = str3;
    }

    public CallbackTask(WebViewAPI.MraidDelegate mraidDelegate, String str, JsonObject jsonObject, Handler handler, VungleWebClient vungleWebClient, WebView webView) {
        this.type = 1;
        this.listener = mraidDelegate;
        this.placement = str;
        this.payload = jsonObject;
        // In the delegate form, adData carries the Handler and extra1 and extra2 carry the web
        // client and WebView.
        this.adData = handler;
        this.extra1 = vungleWebClient;
        this.extra2 = webView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdListener adListener = ((ErrorReportTask) this.listener).controller.adListener;
                Object obj = this.payload;
                AdData adData = (AdData) this.adData;
                // A null ad data is reported with an empty id instead of failing.
                String id = adData != null ? adData.getId() : "";
                String str = (String) this.extra1;
                String str2 = (String) this.extra2;
                adListener.onAdErrorCode(obj, id, this.placement, str, str2);
                return;
            default:
                VungleWebClient.a((WebViewAPI.MraidDelegate) this.listener, this.placement, (JsonObject) this.payload, (Handler) this.adData, (VungleWebClient) this.extra1, (WebView) this.extra2);
                return;
        }
    }
}
