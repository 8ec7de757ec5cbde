/*
 * Callback for a placement's mediation. MediationManager.LoadMediation ends each load with one
 * call to either onLoadedAdData or onAdFailedToLoad, and the remaining methods carry the ad's
 * events.
 */
package com.fennera.sdk.callback;

import com.fennera.manager.AdapterObject;

/**
 * What MediationManager reports while it walks the networks of a placement: the server's own ad
 * data, or a network's adapter that shows its ad itself, then that ad's events.
 */
public interface iFenneraMediationCallback {
    void onAdAdapter(AdapterObject adapterObject);

    void onLoadedAdData(String adData, AdapterObject adapterObject);

    void onAdClicked();

    void onAdImpression();

    void onAdClosed();

    void onAdCancel();

    void onAppFinish();

    void onAdFailedToLoad(String errMsg);
}
