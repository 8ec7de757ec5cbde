/*
 * Measures how long a lifecycle owner stays resumed and reports the total as a feed session event
 * when it is destroyed. The three callbacks run in lifecycle order: each resume stamps a start
 * time, and each pause adds the elapsed span to a running total. On destroy, the total goes into
 * the properties map under "duration" and is sent through the feed event tracker.
 */
package com.zenvitec.buzzad.benefit.presentation.bi;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.HashMap;
import java.util.Map;

public class FeedActivityEventTracker implements LifecycleObserver {
    @NonNull
    public final FeedEventTracker feedEventTracker;
    @NonNull
    public final Map<String, Object> properties;
    public long accumulatedTime = 0;
    public long resumedAt = 0;

    public FeedActivityEventTracker(@NonNull FeedEventTracker feedEventTracker) {
        this(feedEventTracker, new HashMap<>());
    }

    public FeedActivityEventTracker(@NonNull FeedEventTracker feedEventTracker, @NonNull Map<String, Object> properties) {
        this.feedEventTracker = feedEventTracker;
        this.properties = properties;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumed() {
        resumedAt = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPaused() {
        // Assumes onResumed set resumedAt before this pause. For example, a resume at 1000 ms and
        // a pause at 4500 ms add 3500 ms, and several resume/pause pairs add up.
        accumulatedTime += (System.currentTimeMillis() - resumedAt);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyed() {
        // The map given to the two-argument constructor is written to directly, and any earlier
        // "duration" entry is overwritten.
        properties.put("duration", accumulatedTime);
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED, FeedEventTracker.EventName.SESSION, properties);
    }
}
