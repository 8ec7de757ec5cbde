package ad.tasks;

import com.fenravan.sdk.webview.ErrorReportTask;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * Hands an error from ErrorReportTask to the listener (type 0). The second form this merged task
 * had (type 1, a video SDK's MRAID delegate) was built by nothing in the project and is gone.
 * Fields are typed Object and cast back in run.
 */
public final class CallbackTask implements Runnable {
    public final int type;
    public final Object listener;
    public final Object payload;
    public final Object adData;
    public final String placement;
    public final Object extra1;
    public final Object extra2;

    public CallbackTask(ErrorReportTask errorReportTask, Object payload, AdData adData, String placement, String extra1, String extra2) {
        this.type = 0;
        this.listener = errorReportTask;
        this.payload = payload;
        this.adData = adData;
        this.placement = placement;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AdListener adListener = ((ErrorReportTask) this.listener).controller.adListener;
                AdData adData = (AdData) this.adData;
                // A null ad data is reported with an empty id instead of failing.
                String id = adData != null ? adData.getId() : "";
                adListener.onAdErrorCode(this.payload, id, this.placement, (String) this.extra1, (String) this.extra2);
                return;
        }
    }
}
