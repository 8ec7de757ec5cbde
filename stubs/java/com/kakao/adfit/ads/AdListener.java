/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
