/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

import android.os.Handler;
import android.os.Looper;

/** Hands a load's outcome to the caller's listener on the main thread. */
public final class CoviAdLoadCallback {
    private final CoviAdLoadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CoviAdLoadCallback(CoviAdLoadListener listener) {
        this.listener = listener;
    }

    public void success(VastAd vastAd) {
        main.post(() -> listener.onLoadSuccess(vastAd));
    }

    public void failure(CoviAdError adError) {
        main.post(() -> listener.onLoadFailure(adError));
    }
}
