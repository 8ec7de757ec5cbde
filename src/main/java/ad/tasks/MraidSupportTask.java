package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.data.AdData;

/**
 * Type 0 tells the page which MRAID features are supported. Any other type destroys the
 * controller's WebView.
 */
public final class MraidSupportTask implements Runnable {
    public final int type;
    public final AdWebController controller;

    public MraidSupportTask(AdWebController adWebController, int i) {
        this.type = i;
        this.controller = adWebController;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdWebController adWebController = this.controller;
                AdData adData = adWebController.adData;
                String str = "sms : ";
                String str2 = "true";
                // A feature counts as supported unless its flag is "0"
                String str3 = "0".equals(adData.getSms()) ? "false" : str2;
                String str4 = "tel : ";
                // Because the check is "0".equals(...), a null flag also counts as supported.
                String str5 = "0".equals(adData.getTel()) ? "false" : str2;
                String str6 = "calendar : ";
                String str7 = "0".equals(adData.getCalendar()) ? "false" : str2;
                String str8 = "storePicture : ";
                String str9 = "0".equals(adData.getStorePicture()) ? "false" : str2;
                String str10 = "inlineVideo : ";
                // str2 is overwritten only here, after the earlier flags have already taken its
                // "true" value.
                if ("0".equals(adData.getInlineVideo())) {
                    str2 = "false";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("mraid Support = {");
                sb.append(str + str3 + ", ").append(str4 + str5 + ", ").append(str6 + str7 + ", ").append(str8 + str9 + ", ").append(new StringBuilder(str10 + str2 + " ").toString()).append("}");
                // The flags go to the page in the order sms, tel, calendar, storePicture,
                // inlineVideo, each as "true" or "false".
                adWebController.bridge.javascriptCall(adWebController.mainHandler, adWebController.webView, "setSupports", str3, str5, str7, str9, str2);
                return;
            default:
                AdWebController adWebController2 = this.controller;
                adWebController2.webView.destroy();
                // Nulling the field after destroy keeps the destroyed WebView from being reached
                // through the controller.
                adWebController2.webView = null;
                return;
        }
    }
}
