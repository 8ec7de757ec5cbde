package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * Type 0 calls the listener directly. Any other type reposts itself as type 0 on callbackHandler,
 * so the listener runs on that handler.
 */
public final class ListenerNotifyTask implements Runnable {
    public final int type;
    public final AdWebController controller;
    public final Object payload;
    public final AdData adData;
    public final String text1;
    public final String text2;

    public ListenerNotifyTask(AdWebController adWebController, Object obj, AdData adData, String str, String str2, int i) {
        this.type = i;
        this.controller = adWebController;
        this.payload = obj;
        this.adData = adData;
        this.text1 = str;
        this.text2 = str2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdListener adListener = this.controller.adListener;
                Object obj = this.payload;
                AdData adData = this.adData;
                // A null ad data gives an empty id.
                String id = adData != null ? adData.getId() : "";
                String str = this.text2;
                // The fourth listener argument is always empty here.
                adListener.onAdEvent(obj, id, this.text1, "", str);
                return;
            default:
                AdWebController adWebController = this.controller;
                Object obj2 = this.payload;
                adWebController.callbackHandler.post(new ListenerNotifyTask(adWebController, obj2, this.adData, this.text1, this.text2, 0));
                return;
        }
    }
}
