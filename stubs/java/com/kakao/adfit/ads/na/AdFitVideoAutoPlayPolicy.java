/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
