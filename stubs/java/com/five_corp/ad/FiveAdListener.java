/* Stand-in for the FIVE ad SDK (com.five_corp.ad), which Maven Central does not serve: it loads no ad and reports "no fill" through the listener the caller sets. */
package com.five_corp.ad;

public interface FiveAdListener {
    enum ErrorCode {
        NO_AD,
        NETWORK_ERROR,
        INTERNAL_ERROR
    }

    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdError(FiveAdInterface ad, ErrorCode errorCode);

    void onFiveAdReplay(FiveAdInterface ad);

    void onFiveAdStall(FiveAdInterface ad);

    void onFiveAdRecover(FiveAdInterface ad);

    void onFiveAdImpressionImage(FiveAdInterface ad);

    void onFiveAdViewThrough(FiveAdInterface ad);

    void onFiveAdClose(FiveAdInterface ad);

    void onFiveAdPause(FiveAdInterface ad);

    void onFiveAdResume(FiveAdInterface ad);

    void onFiveAdStart(FiveAdInterface ad);

    void onFiveAdClick(FiveAdInterface ad);
}
