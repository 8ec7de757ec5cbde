/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    void OnInterstitialLoaded();

    void OnInterstitialReceiveFailed(SSPErrorCode errorCode);

    void OnInterstitialOpened();

    void OnInterstitialOpenFailed(SSPErrorCode errorCode);

    void OnInterstitialClicked();

    void OnInterstitialClosed(int reason);
}
