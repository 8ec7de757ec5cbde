/*
 * Routes ad results to the controller's AdListener, with type choosing both the callback and
 * whether it runs now or is posted again. Types 0, 2 and 3 post a new task onto
 * controller.callbackHandler with type 5, 1 and 4 respectively. Type 1 calls onAdSuccessCode, type
 * 4 calls onAdEvent, and the default branch (which includes 5) calls onAdFailCode, each directly
 * on the thread running the task. When adData is null the listener receives "" as the id.
 */
package ad.tasks;

import com.fenravan.sdk.webview.AdWebController;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public final class EventDispatchTask implements Runnable {
    public final int type;
    public final AdWebController controller;
    public final AdData adData;
    public final Object payload;
    public final String first;
    public final String second;
    public final String third;

    /**
     * The two constructors differ only in the order of the AdData and payload parameters, so a
     * call is resolved by the static types of its arguments; both store the fields the same way.
     */
    public EventDispatchTask(AdWebController adWebController, AdData adData, Object payload, String first, String second, String third, int type) {
        this.type = type;
        this.controller = adWebController;
        this.adData = adData;
        this.payload = payload;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public EventDispatchTask(AdWebController adWebController, Object payload, AdData adData, String first, String second, String third, int type) {
        this.type = type;
        this.controller = adWebController;
        this.payload = payload;
        this.adData = adData;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        AdData adData = this.adData;
        switch (this.type) {
            case 0:
                AdWebController adWebController = this.controller;
                // Posts again as type 5, which reaches the default branch and reports a failure
                // through onAdFailCode.
                adWebController.callbackHandler.post(new EventDispatchTask(adWebController, payload, adData, this.first, this.second, this.third, 5));
                return;
            case 1:
                AdListener adListener = this.controller.adListener;
                String id = adData != null ? adData.getId() : "";
                adListener.onAdSuccessCode(payload, id, this.first, this.second, this.third);
                return;
            case 2:
                AdWebController adWebController2 = this.controller;
                adWebController2.callbackHandler.post(new EventDispatchTask(adWebController2, payload, adData, this.first, this.second, this.third, 1));
                return;
            case 3:
                AdWebController adWebController3 = this.controller;
                // Uses the constructor that takes AdData before payload; the new task's fields end
                // up the same as in the other posting branches.
                adWebController3.callbackHandler.post(new EventDispatchTask(adWebController3, adData, payload, this.first, this.second, this.third, 4));
                return;
            case 4:
                AdWebController adWebController4 = this.controller;
                // Same null handling as the other branches, written as two separate listener
                // calls.
                if (adData != null) {
                    adWebController4.adListener.onAdEvent(payload, adData.getId(), this.first, this.second, this.third);
                    return;
                } else {
                    adWebController4.adListener.onAdEvent(payload, "", this.first, this.second, this.third);
                    return;
                }
            default:
                AdListener adListener2 = this.controller.adListener;
                String id2 = adData != null ? adData.getId() : "";
                adListener2.onAdFailCode(payload, id2, this.first, this.second, this.third);
                return;
        }
    }
}
