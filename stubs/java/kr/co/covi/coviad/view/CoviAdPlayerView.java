/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad.view;

import android.content.Context;
import android.widget.FrameLayout;

import kr.co.covi.coviad.VastAd;

/** The player view of a VAST ad; it keeps the play state the controller reads and changes. */
public class CoviAdPlayerView extends FrameLayout {
    public static final int STATE_READY = 3;

    public boolean isPlaying;
    public boolean isAutoPlayDone;
    public boolean isUserStarted;
    public boolean isStarted;
    public boolean isPaused;
    public int playerState;
    private VastAd vastAd;
    private String playType;
    private boolean adCompleted;
    private CoviAdListener listener;

    public CoviAdPlayerView(Context context) {
        super(context);
    }

    public void setVastAd(VastAd vastAd) {
        this.vastAd = vastAd;
    }

    public void setPlaytype(String playType) {
        this.playType = playType;
    }

    public void setAdListener(CoviAdListener listener) {
        this.listener = listener;
    }

    public void setAdCompleted(boolean completed) {
        this.adCompleted = completed;
    }

    /**
     * In this stub start only sets flags and reports onVideoStarted. The SDK's player plays the
     * ad's media, but here nothing is loaded or shown.
     */
    public void start() {
        isPlaying = true;
        isStarted = true;
        isPaused = false;
        if (listener != null) listener.onVideoStarted();
    }

    public void resume() {
        isPlaying = true;
        isPaused = false;
        if (listener != null) listener.onResume();
    }

    public void pause() {
        if (!isPlaying) return;
        isPlaying = false;
        isPaused = true;
        if (listener != null) listener.onPause();
    }
}
