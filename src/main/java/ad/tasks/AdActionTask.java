package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.fenravan.sdk.webview.AdWebViewClient;
import com.mmc.common.MzLog;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

/**
 * Runs one of two actions chosen by type: 0 reports an ad click through the bridge, and any other
 * value handles a rendering timeout.
 */
public final class AdActionTask implements Runnable {
    public final int type;
    public final AdWebViewClient controller;
    public final AdManView adView;

    public AdActionTask(AdWebViewClient adWebViewClient, AdManView adManView, int i) {
        this.type = i;
        this.controller = adWebViewClient;
        this.adView = adManView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdWebViewClient adWebViewClient = this.controller;
                MzLog.b("C_WEBVIEW");
                AdWebController adWebController = adWebViewClient.host.adController;
                AdManView adManView = this.adView;
                AdWebController.dispatchEvent(adWebController, adManView, adWebController.adData, "adclick", "", "");
                return;
            default:
                AdWebController adWebController2 = this.controller.host.adController;
                AdManView adManView2 = this.adView;
                // The timeout error is sent only while the bridge is marked viewable. The pending
                // callback below is cleared either way.
                if (adWebController2.viewable) {
                    AdData adData = adWebController2.adData;
                    adWebController2.reportError(adManView2, adData, "devicerenderingtimeout", "408", "");
                }
                // Removing the queued callback and nulling the field lets a later run see that
                // nothing is pending.
                if (adWebController2.pendingTimeout != null) {
                    adWebController2.workHandler.removeCallbacks(adWebController2.pendingTimeout);
                    adWebController2.pendingTimeout = null;
                    return;
                }
                return;
        }
    }
}
