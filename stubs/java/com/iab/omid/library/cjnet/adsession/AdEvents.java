/* Stand-in for the IAB Open Measurement SDK (OMID) partner build that the web ad SDK ships (not served by
 * Maven Central). It measures nothing: it keeps each session's state and the events published on it. */
package com.iab.omid.library.cjnet.adsession;

import com.iab.omid.library.cjnet.adsession.media.VastProperties;

public final class AdEvents {
    public final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.hasAdEvents) throw new IllegalStateException("AdEvents already exists for AdSession");
        adSession.hasAdEvents = true;
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        if (adSession.impressionSent) throw new IllegalStateException("Impression event can only be sent once");
        adSession.publish("impression");
        adSession.impressionSent = true;
    }

    public void loaded() {
        if (adSession.loadedSent) throw new IllegalStateException("Loaded event can only be sent once");
        adSession.publish("loaded");
        adSession.loadedSent = true;
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) throw new IllegalArgumentException("VastProperties is null");
        if (adSession.loadedSent) throw new IllegalStateException("Loaded event can only be sent once");
        adSession.publish("loaded:" + vastProperties);
        adSession.loadedSent = true;
    }
}
