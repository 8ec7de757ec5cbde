/*
 * Namespace for the two enums the ending dialog and its callback use; it holds no state and cannot
 * be instantiated.
 */
package com.fennera.sdk;

/**
 * The ending dialog's kinds and the events it reports to the host app.
 */
public final class Key {
    private Key() {
    }

    /** FULL fills the screen; SHORTCUT is remembered for later dialogs; POPUP is the default. */
    public enum ENDING_TYPE { POPUP, FULL, SHORTCUT }

    /** ADCLICK: the ad; CLOSE: the exit button; CANCEL: the cancel button; BACKKEY_CLOSE: back. */
    public enum ENDING_KEYCODE { ADCLICK, CLOSE, CANCEL, BACKKEY_CLOSE }
}
