/* Stand-in for the IGAWorks AdPopcorn SSP SDK (not served by Maven Central): it loads no ad and reports "no fill". */
package com.igaworks.ssp;

public enum AdSize {
    BANNER_320x50(320, 50), BANNER_320x100(320, 100), BANNER_300x250(300, 250);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
