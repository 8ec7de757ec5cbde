/* Stand-in for the IAB Open Measurement SDK (OMID) partner build that the web ad SDK ships (not served by
 * Maven Central). It measures nothing: it keeps each session's state and the events published on it. */
package com.iab.omid.library.cjnet.adsession.media;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.Owner;

public final class MediaEvents {
    public final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static MediaEvents createMediaEvents(AdSession adSession) {
        if (adSession == null) throw new IllegalArgumentException("AdSession is null");
        if (adSession.configuration.mediaEventsOwner != Owner.NATIVE) throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        if (adSession.isStarted()) throw new IllegalStateException("AdSession is started");
        // A second MediaEvents for the same session is allowed here, but OMID throws
        // IllegalStateException when one already exists.
        return new MediaEvents(adSession);
    }

    public void start(float duration, float volume) {
        // Duration is not checked here, but OMID throws IllegalArgumentException when it is not
        // above zero.
        if (volume < 0 || volume > 1) throw new IllegalArgumentException("Invalid Media volume");
        adSession.publish("start:" + duration + ":" + volume);
    }

    public void firstQuartile() {
        adSession.publish("firstQuartile");
    }

    public void midpoint() {
        adSession.publish("midpoint");
    }

    public void thirdQuartile() {
        adSession.publish("thirdQuartile");
    }

    public void complete() {
        adSession.publish("complete");
    }

    public void pause() {
        adSession.publish("pause");
    }

    public void resume() {
        adSession.publish("resume");
    }

    public void skipped() {
        adSession.publish("skipped");
    }

    public void volumeChange(float volume) {
        if (volume < 0 || volume > 1) throw new IllegalArgumentException("Invalid Media volume");
        adSession.publish("volumeChange:" + volume);
    }

    public void playerStateChange(PlayerState state) {
        if (state == null) throw new IllegalArgumentException("PlayerState is null");
        adSession.publish("playerStateChange:" + state);
    }

    public void adUserInteraction(InteractionType type) {
        if (type == null) throw new IllegalArgumentException("InteractionType is null");
        adSession.publish("adUserInteraction:" + type);
    }
}
