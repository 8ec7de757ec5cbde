/* Stand-in for the IAB Open Measurement SDK (OMID) partner build that the web ad SDK ships (not served by
 * Maven Central). It measures nothing: it keeps each session's state and the events published on it. */
package com.iab.omid.library.cjnet.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private View adView;
    private boolean started;
    private boolean finished;
    boolean loadedSent;
    boolean impressionSent;
    boolean hasAdEvents;
    boolean hasMediaEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!com.iab.omid.library.cjnet.Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        if (configuration == null) throw new IllegalArgumentException("AdSessionConfiguration is null");
        if (context == null) throw new IllegalArgumentException("AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = view;
    }

    public View getAdView() {
        return adView;
    }

    public void start() {
        if (started) return;
        started = true;
        events.add("sessionStart");
    }

    public void finish() {
        if (finished) return;
        finished = true;
        adView = null;
        events.add("sessionFinish");
    }

    public void error(ErrorType type, String message) {
        if (finished) throw new IllegalStateException("AdSession is finished");
        events.add("error:" + type + ":" + message);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    /** The events published on this session, in order. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Publishes one event; a finished or not yet started session refuses it. */
    public void publish(String event) {
        if (finished) throw new IllegalStateException("AdSession is finished");
        if (!started) throw new IllegalStateException("AdSession is not started");
        events.add(event);
    }
}
