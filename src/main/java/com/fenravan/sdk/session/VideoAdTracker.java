/*
 * Wraps part of the OMID SDK to measure one video ad shown in a WebView. startSession builds a
 * natively owned video AdSession only when the inherited pendingEvents list already holds entries,
 * then creates the AdEvents and MediaEvents objects that the other methods use. The session itself
 * is started by the caller, after which onPlayerStateChanged, sendLoadedEvent and sendImpression
 * are expected in that order. Playback callbacks then forward quartiles, pauses, volume, skips and
 * clicks to MediaEvents. The event-sending methods wrap their SDK calls in try blocks, so failures
 * are swallowed or passed to msg instead of reaching the player.
 */
package com.fenravan.sdk.session;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.media.InteractionType;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;

import java.util.Objects;


/**
 * 对omsdk 部分api做了封装
 */
public final class VideoAdTracker extends OmidCommon {

    /**
     * skippable, skipOffset, autoPlay and position are stored by onPlayerStateChanged and read by
     * sendLoadedEvent. Until then they keep their defaults of false, 0, false and null.
     */
    public boolean skippable;
    public Position position;
    public boolean autoPlay;
    public float skipOffset;

    public VideoAdTracker(Context context) {
        super(context);
    }

    /**
     * 1 start your OMID Video AdSession
     */
    @Override
    public final void startSession(WebView view) {
        // A null result means the list was empty, the WebView was null or the SDK threw. In that
        // case the method returns before any event objects are created.
        adSession = createAdSession(view);
        if (adSession == null) {
            return;
        }
        // sendLoadedEvent and sendImpression report through this object, and sendImpression
        // returns early while it is null.
        adEvents = AdEvents.createAdEvents(adSession);
        // MediaEvents is attached only to a natively owned session that has not started yet; any
        // other session throws before anything is attached. The media callbacks below stay no-ops
        // until this line has run.
        mediaEvents = MediaEvents.createMediaEvents(adSession);
        if (adSession != null) {
            try {
                // Registering the WebView tells OMID which view to measure. A failure here is
                // ignored, and the event objects created above stay set.
                adSession.registerAdView(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 2 保存 VAST 属性
     */
    @Override
    public final void onPlayerStateChanged(boolean skippable, float skipOffset, boolean autoPlay) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        // Position is always PREROLL, because no argument selects another placement.
        this.position = Position.PREROLL;
        this.autoPlay = autoPlay;
    }

    /**
     * 3 send loaded event
     */
    @Override
    public final void sendLoadedEvent() {
        VastProperties vastProperties;
        boolean skippable = this.skippable;
        boolean autoPlay = this.autoPlay;
        float skipOffset = this.skipOffset;
        Position position = this.position;
        try {
            // Example: skippable true with skipOffset 5 gives VastProperties(true, 5, autoPlay,
            // PREROLL), while skippable false drops the stored offset. A null adEvents or any SDK
            // exception ends in the empty catch, so no loaded event is sent.
            if (skippable) {
                vastProperties = new VastProperties(true, skipOffset, autoPlay, position);
            } else {
                // skip offset will be null
                vastProperties = new VastProperties(false, null, autoPlay, position);
            }
            adEvents.loaded(vastProperties);
        } catch (Exception e) {
        }
    }

    /**
     * 4 send impression
     */
    @Override
    public final void sendImpression() {
        if (adEvents == null) {
            return;
        }
        try {
            // Player state NORMAL is published before the impression. If publishing throws,
            // the impression is skipped and only the message is logged.
            publishPlayerStateNormal();
            adEvents.impressionOccurred();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onAdCompleted() {
        // Each media callback below returns silently while mediaEvents is null, as when
        // startSession never reached createMediaEvents. SDK exceptions go to msg.
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.complete();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onAdClicked() {
        if (mediaEvents == null) {
            return;
        }

        try {
            // A click is reported to the media session as a user interaction of type CLICK.
            mediaEvents.adUserInteraction(InteractionType.CLICK);
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onFirstQuartile() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.firstQuartile();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onMidpoint() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.midpoint();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onAdSkipped() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.skipped();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onAdResumed() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.resume();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onAdPaused() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.pause();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onThirdQuartile() {
        if (mediaEvents == null) {
            return;
        }
        try {
            mediaEvents.thirdQuartile();
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onVolumeChanged(float volume) {
        if (mediaEvents == null) {
            return;
        }
        try {
            // The value goes to the SDK unchanged, because no range check happens here.
            mediaEvents.volumeChange(volume);
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final void onViewportChanged(float volume, float duration) {
        if (mediaEvents == null) {
            return;
        }
        try {
            // 时长无效时传 -1
            boolean valid = duration > 0;
            // Example: a duration of 12.5 is sent as 12.5, while 0 or a negative value becomes -1.
            // The result and the volume go to MediaEvents.start, so this callback reports the
            // start of playback.
            float mediaDuration = valid ? duration : -1;
            mediaEvents.start(mediaDuration, volume);
        } catch (Exception e) {
            msg(e.getMessage());
        }
    }

    @Override
    public final AdSession createAdSession(WebView webView) {
        AdSession adSession = null;
        try {
            // A session is built only when pendingEvents holds entries, which AdSessionStarter
            // fills with verification script resources. With an empty list, null is returned.
            if (pendingEvents.size() > 0) {
                //把ad关键信息和webview给omsdk， 生成我们的adSession
                Partner partner = Partner.createPartner("ExamplePartner", "3.0.0");
                AdSessionContext adSessionContext;
                AdSessionConfiguration adSessionConfiguration;
                // instanceof is false only for null, so a null WebView leaves both context and
                // configuration null and no session is made.
                if (webView instanceof WebView) {
                    //创建 adSession的上下文
                    adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webView, null, "");
                    // NATIVE ownership lets this class, rather than the page script, send the
                    // AdEvents and MediaEvents calls.
                    adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, Owner.NATIVE);
                } else {
                    adSessionContext = null;
                    adSessionConfiguration = null;
                }
                if (adSessionContext != null && adSessionConfiguration != null) {
                    adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
                }
                Objects.toString(adSessionContext);
                Objects.toString(adSessionConfiguration);
                Objects.toString(adSession);
            }
        } catch (Exception e) {

        }
        // Null covers an empty list, a null WebView and any exception thrown while building.
        return adSession;
    }

    /**
     * sendImpression calls this inside its try block. The call here has no guard of its own, so
     * other callers get any exception from playerStateChange. It does nothing while mediaEvents is
     * null.
     */
    public final void publishPlayerStateNormal() {
        PlayerState playerState = PlayerState.NORMAL;
        if (mediaEvents == null) {
            return;
        }
        mediaEvents.playerStateChange(playerState);
    }

}
