/*
 * Works on an AdWebController. Type 0 reads five feature flags from the controller's ad data and
 * passes them as "true" or "false" strings to the page's setSupports, through the controller's
 * JavaScript bridge on mainHandler. Any other type destroys the controller's WebView and clears
 * the reference.
 */
package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.data.AdData;

public final class MraidSupportTask implements Runnable {
    public final int type;
    public final AdWebController controller;

    public MraidSupportTask(AdWebController adWebController, int type) {
        this.type = type;
        this.controller = adWebController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdWebController adWebController = this.controller;
                AdData adData = adWebController.adData;
                String supported = "true";
                // A feature counts as supported unless its flag is "0"
                String sms = "0".equals(adData.getSms()) ? "false" : supported;
                // "0".equals also makes a null flag count as supported; for example, tel "0" gives
                // "false", while tel null or "1" gives "true".
                String tel = "0".equals(adData.getTel()) ? "false" : supported;
                String calendar = "0".equals(adData.getCalendar()) ? "false" : supported;
                String storePicture = "0".equals(adData.getStorePicture()) ? "false" : supported;
                // supported is overwritten only here, after the earlier flags have taken its
                // "true" value.
                if ("0".equals(adData.getInlineVideo())) {
                    supported = "false";
                }
                // Arguments go in the order sms, tel, calendar, storePicture, then inline video,
                // which is taken from supported.
                adWebController.bridge.javascriptCall(adWebController.mainHandler, adWebController.webView, "setSupports", sms, tel, calendar, storePicture, supported);
                return;
            default:
                AdWebController adWebController2 = this.controller;
                adWebController2.webView.destroy();
                // The field is set to null after destroy, so the destroyed WebView is not used
                // again through this controller.
                adWebController2.webView = null;
                return;
        }
    }
}
