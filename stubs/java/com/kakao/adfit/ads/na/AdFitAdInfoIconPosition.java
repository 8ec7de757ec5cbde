/* Stand-in for the Kakao AdFit SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
