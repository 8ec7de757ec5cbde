/*
 * Listener the host app implements to follow the ending dialog; click events carry a
 * Key.ENDING_KEYCODE that tells which control was used.
 */
package com.fennera.sdk.callback;

import com.fennera.sdk.Key;

/**
 * What the host app hears from the ending (exit) dialog: whether an ad is ready, which button or
 * ad the user clicked, and when the dialog opens and closes.
 */
public interface iFenneraEndingPopupCallback {
    void onLoadedAdInfo(boolean isLoaded, String message);

    void onClickEvent(Key.ENDING_KEYCODE keyCode);

    void onOpened();

    void onClosed();
}
