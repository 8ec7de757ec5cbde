/* Stand-in for the FIVE ad SDK (com.five_corp.ad), which Maven Central does not serve: it loads no ad and reports "no fill" through the listener the caller sets. */
package com.five_corp.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An ad slot's view: a load always ends, on the main thread, with no ad (ErrorCode.NO_AD). */
public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private final String slotId;
    private FiveAdListener listener;
    private FiveAdState state = FiveAdState.NOT_LOADED;

    public FiveAdCustomLayout(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public FiveAdListener getListener() {
        return listener;
    }

    public void setListener(FiveAdListener listener) {
        this.listener = listener;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    public void loadAdAsync() {
        state = FiveAdState.LOADING;
        new Handler(Looper.getMainLooper()).post(() -> {
            state = FiveAdState.ERROR;
            if (listener != null) {
                listener.onFiveAdError(this, FiveAdListener.ErrorCode.NO_AD);
            }
        });
    }
}
