/*
 * Keeps a free-text message for countdown redraws and passes an icon URL to the subclass.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class PopCustomMessageView extends PopMessageView {
    public String message;

    public void setMessage(String message) {
        this.message = message;
        // Redraws at once with the full duration; later ticks reuse the stored message.
        updateView(message, getDurationInSeconds());
    }

    public abstract void updateView(String message, int durationInSeconds);

    public void updateView(int durationInSeconds) {
        updateView(message, durationInSeconds);
    }

    /**
     * Only forwards the URL; how the icon is loaded is left to updateIcon.
     */
    public void loadIcon(String iconUrl) {
        updateIcon(iconUrl);
    }

    public abstract void updateIcon(String iconUrl);

    public PopCustomMessageView(@NonNull Context context) {
        super(context);
    }
}
