/*
 * Delivers an event to the controller's AdListener. Type 0 calls onAdEvent directly. Any other
 * type posts a copy of itself as type 0 onto controller.callbackHandler, so the listener call runs
 * on that handler's thread.
 */
package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public final class ListenerNotifyTask implements Runnable {
    public final int type;
    public final AdWebController controller;
    public final Object payload;
    public final AdData adData;
    public final String text1;
    public final String text2;

    public ListenerNotifyTask(AdWebController adWebController, Object payload, AdData adData, String text1, String text2, int type) {
        this.type = type;
        this.controller = adWebController;
        this.payload = payload;
        this.adData = adData;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdListener adListener = this.controller.adListener;
                AdData adData = this.adData;
                String id = adData != null ? adData.getId() : "";
                // text1 and text2 become the first and third strings, the middle string is always
                // empty, and a null adData gives an empty id.
                adListener.onAdEvent(this.payload, id, this.text1, "", this.text2);
                return;
            default:
                AdWebController adWebController = this.controller;
                adWebController.callbackHandler.post(new ListenerNotifyTask(adWebController, this.payload, this.adData, this.text1, this.text2, 0));
                return;
        }
    }
}
