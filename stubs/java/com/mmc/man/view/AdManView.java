/* Stand-in for the Mezzo AdMan SDK (com.mmc, not served by Maven Central): it loads no ad and reports "no fill". */
package com.mmc.man.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

public class AdManView extends FrameLayout {
    /** The status an AdMan request answers when it has no ad to show. */
    public static final String NO_AD = "204";

    private AdData adData;
    private AdListener listener;

    public AdManView(Context context) {
        super(context);
    }

    public static void init(Context context, Handler handler) {
    }

    public void addBannerView(ViewGroup container) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        container.addView(this);
    }

    public void setData(AdData adData, AdListener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    /** Answers "no fill" through the listener, on the given handler. */
    public void request(Handler handler) {
        final AdListener target = listener;
        final String id = adData != null ? adData.getId() : "";
        if (target == null) return;
        handler.post(() -> target.onAdFailCode(this, id, "ad", NO_AD, "no fill"));
    }

    public void checkViewability(int rate, boolean viewable) { }

    public void destroyViewability() { }

    public void checkMraidScroll(boolean viewable) { }

    public void destroyMraidScroll() { }

    public void onPause() { }

    public void onResume() { }

    public void onDestroy() {
        listener = null;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }
}
