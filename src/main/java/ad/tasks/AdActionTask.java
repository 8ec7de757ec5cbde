/*
 * Carries one of two actions against the AdWebController reached through the given
 * AdWebViewClient's host. Type 0 logs and dispatches an "adclick" event with the controller's ad
 * data. Any other type handles a rendering timeout.
 */
package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.fenravan.sdk.webview.AdWebViewClient;
import com.mmc.common.MzLog;
import com.mmc.man.view.AdManView;

public final class AdActionTask implements Runnable {
    public final int type;
    public final AdWebViewClient controller;
    public final AdManView adView;

    public AdActionTask(AdWebViewClient adWebViewClient, AdManView adManView, int type) {
        this.type = type;
        this.controller = adWebViewClient;
        this.adView = adManView;
    }

    @Override
    public final void run() {
        // Type 0 is the click action; every other value, not only 1, falls into the timeout
        // branch.
        switch (this.type) {
            case 0:
                AdWebViewClient adWebViewClient = this.controller;
                MzLog.b("C_WEBVIEW");
                AdWebController adWebController = adWebViewClient.host.adController;
                AdWebController.dispatchEvent(adWebController, this.adView, adWebController.adData, "adclick", "", "");
                return;
            default:
                AdWebController adWebController2 = this.controller.host.adController;
                // A "devicerenderingtimeout" error with code "408" is reported only while the
                // controller's viewable flag is set.
                if (adWebController2.viewable) {
                    adWebController2.reportError(this.adView, adWebController2.adData, "devicerenderingtimeout", "408", "");
                }
                // The pending timeout runnable is removed from workHandler and the field cleared,
                // so a still-queued copy does not run later; when the field is already null
                // nothing more happens.
                if (adWebController2.pendingTimeout != null) {
                    adWebController2.workHandler.removeCallbacks(adWebController2.pendingTimeout);
                    adWebController2.pendingTimeout = null;
                    return;
                }
                return;
        }
    }
}
