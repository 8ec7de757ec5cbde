/* Stand-in for the IAB Open Measurement SDK (OMID) partner build that the web ad SDK ships (not served by
 * Maven Central). It measures nothing: it keeps each session's state and the events published on it. */
package com.iab.omid.library.cjnet.adsession;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    /** Who sends the media events: only a NATIVE owner may create MediaEvents. */
    public final Owner mediaEventsOwner;

    private AdSessionConfiguration(CreativeType creativeType, Owner mediaEventsOwner) {
        this.creativeType = creativeType;
        this.mediaEventsOwner = mediaEventsOwner;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, Owner mediaEventsOwner) {
        if (creativeType == null) throw new IllegalArgumentException("CreativeType is null");
        if (mediaEventsOwner == null) throw new IllegalArgumentException("Owner is null");
        return new AdSessionConfiguration(creativeType, mediaEventsOwner);
    }
}
