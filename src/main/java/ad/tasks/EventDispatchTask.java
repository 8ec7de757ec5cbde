package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * The type picks the step. Types 0, 2 and 3 only repost a new task to callbackHandler, as 5, 1 and
 * 4. The listener is therefore always called from that handler. Type 1 reports success, 4 reports
 * an event, and anything else reports failure.
 */
public final class EventDispatchTask implements Runnable {
    public final int type;
    public final AdWebController controller;
    public final AdData adData;
    public final Object payload;
    public final String first;
    public final String second;
    public final String third;

    public EventDispatchTask(AdWebController adWebController, AdData adData, Object obj, String str, String str2, String str3, int i) {
        this.type = i;
        this.controller = adWebController;
        this.adData = adData;
        this.payload = obj;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    /**
     * Differs from the first constructor only in where the Object and AdData parameters sit. Both
     * fill the same fields.
     */
    public EventDispatchTask(AdWebController adWebController, Object obj, AdData adData, String str, String str2, String str3, int i) {
        this.type = i;
        this.controller = adWebController;
        this.payload = obj;
        this.adData = adData;
        this.first = str;
        this.second = str2;
        this.third = str3;
    }

    @Override
    public final void run() {
        Object obj = this.payload;
        AdData adData = this.adData;
        switch (this.type) {
            case 0:
                AdWebController adWebController = this.controller;
                adWebController.callbackHandler.post(new EventDispatchTask(adWebController, obj, adData, this.first, this.second, this.third, 5));
                return;
            case 1:
                AdListener adListener = this.controller.adListener;
                String id = adData != null ? adData.getId() : "";
                adListener.onAdSuccessCode(obj, id, this.first, this.second, this.third);
                return;
            case 2:
                AdWebController adWebController2 = this.controller;
                adWebController2.callbackHandler.post(new EventDispatchTask(adWebController2, obj, adData, this.first, this.second, this.third, 1));
                return;
            case 3:
                AdWebController adWebController3 = this.controller;
                // This uses the other constructor, so the swapped argument order still lands
                // adData and payload in the right fields.
                adWebController3.callbackHandler.post(new EventDispatchTask(adWebController3, adData, obj, this.first, this.second, this.third, 4));
                return;
            case 4:
                AdWebController adWebController4 = this.controller;
                String str = this.first;
                String str2 = this.second;
                String str3 = this.third;
                // With no ad data, the event is still delivered, using an empty id.
                if (adData != null) {
                    adWebController4.adListener.onAdEvent(obj, adData.getId(), str, str2, str3);
                    return;
                } else {
                    adWebController4.adListener.onAdEvent(obj, "", str, str2, str3);
                    return;
                }
            default:
                AdListener adListener2 = this.controller.adListener;
                String id2 = adData != null ? adData.getId() : "";
                adListener2.onAdFailCode(obj, id2, this.first, this.second, this.third);
                return;
        }
    }
}
