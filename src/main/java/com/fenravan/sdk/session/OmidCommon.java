/*
 * Base for an Open Measurement ad session tied to a WebView. initialize activates the measurement
 * library, creates the CallbackHandler, and starts a UrlFetchTask whose FetchListener reports back
 * through postMessage. Messages 0 and 1 then invoke callback.startSession. startSession(WebView)
 * builds the AdSession through the subclass's createAdSession and registers the view; after that,
 * the event senders can reach adEvents. Subclasses supply createAdSession and may override the
 * empty on* hooks.
 */
package com.fenravan.sdk.session;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.Omid;
import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.fenravan.sdk.fetch.FetchRequest;
import com.fenravan.sdk.network.UrlFetchTask;
import com.fenravan.sdk.webview.AdSessionCallback;
import com.fenravan.sdk.webview.AdSessionStarter;

import java.util.ArrayList;

public abstract class OmidCommon {
    public final Context context;
    public AdSession adSession;
    public boolean sessionStarted;
    /**
     * CallbackHandler calls this for messages 0 and 1, but initialize does not set it. If it is
     * still null when the fetch finishes, that call fails and the exception is swallowed.
     */
    public AdSessionStarter callback;
    public AdEvents adEvents;
    public String logTag;
    public AdSessionCallback logger;
    public MediaEvents mediaEvents;
    public ArrayList pendingEvents;

    public OmidCommon(Context context) {
        this.logTag = "MZ_OMCommon";
        this.sessionStarted = false;
        this.adEvents = null;
        this.pendingEvents = new ArrayList();
        this.messageHandler = null;
        this.adSession = null;
        this.mediaEvents = null;
        this.context = context;
        this.sessionStarted = false;
    }

    public abstract AdSession createAdSession(WebView webView);

    public void onAdClicked() {
    }

    public void onAdCompleted() {
    }

    public void onAdDestroyed() {
    }

    public void onAdPaused() {
    }

    public void onAdResumed() {
    }

    public void onAdSkipped() {
    }

    public void onAdStarted() {
    }

    public void onFirstQuartile() {
    }

    public void onMidpoint() {
    }

    public void onThirdQuartile() {
    }

    public void onPlayerStateChanged(boolean bool, float f, boolean bool2) {
    }

    public void onSessionStart() {
    }

    public void onVolumeChanged(float v) {

    }

    public void onViewportChanged(float w, float h) {
    }

    public void sendImpression() {
        // Does nothing until startSession has created adEvents; exceptions from the library are
        // swallowed.
        if (adEvents != null) {
            try {
                adEvents.impressionOccurred();
            } catch (Exception ignored) {
            }
        }
    }

    public void sendLoadedEvent() {
        AdEvents adEvents = this.adEvents;
        if (adEvents != null) {
            try {
                adEvents.loaded();
            } catch (Exception ignored) {
            }
        }
    }

    /** Logs a failure of the measurement library under logTag. */
    public final void msg(String message) {
        Log.d(logTag, String.valueOf(message));
    }

    public final void postMessage(int what) {
        // Messages posted before initialize creates the handler are dropped. Messages sent from
        // any thread are handled on the looper of the thread that ran initialize.
        if (messageHandler != null) {
            Message message = new Message();
            message.what = what;
            messageHandler.sendMessage(message);
        }
    }

    public void startSession(WebView webView) {
        // adEvents is built only when createAdSession returned a session, which can be null.
        adSession = createAdSession(webView);
        adEvents = adSession != null ? AdEvents.createAdEvents(adSession) : null;
        AdSession adSession = this.adSession;
        if (adSession != null) {
            try {
                adSession.registerAdView(webView);
            } catch (Exception ignored) {
            }
        }
    }

    public final void sendSessionMessage(String param) {
        AdSession adSession = this.adSession;
        if (adSession != null) {
            // Reports a GENERIC error with the given text to the current session, and does nothing
            // when there is no session.
            adSession.error(ErrorType.GENERIC, param);
        }
    }

    public CallbackHandler messageHandler;
    public final void initialize() {

        final Context context = this.context;
        // The handler must exist before the try block so that postMessage(1) in the catch can be
        // delivered. Both Handlers bind to the calling thread's looper, so initialize needs a
        // thread with a Looper.
        messageHandler = (new CallbackHandler(this));
        boolean v = Omid.isActive();
        pendingEvents = (new ArrayList());
        try {
            Omid.activate(context);
            new Message();
            FetchRequest request = new FetchRequest();
            FetchListener fetchListener = new FetchListener(this);
            request.listener = fetchListener;
            // The fetch result arrives asynchronously, and initialize returns before any message
            // is posted.
            new UrlFetchTask(context, new Handler()).execute(new FetchRequest[]{request});

        } catch (IllegalArgumentException e) {
            // If activation rejects the context, message 1 is posted, which takes the same path as
            // a failed fetch.
            this.postMessage(1);
        }
    }
}
