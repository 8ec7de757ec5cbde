/*
 * Lazy singleton that holds the application context; get creates it on the first call that passes
 * a non-null context.
 */
package com.fennera.sdk;

import android.content.Context;

/**
 * The SDK's one instance, made on first use with the application context; the ending dialog
 * waits for it before it lays itself out.
 */
public final class FenneraSDK {
    private static volatile FenneraSDK instance;
    public final Context context;

    private FenneraSDK(Context context) {
        this.context = context;
    }

    public static FenneraSDK get(Context context) {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check stops two threads from both creating one. With no
        // instance yet and a null context, get returns null.
        if (instance == null && context != null) {
            synchronized (FenneraSDK.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new FenneraSDK(app != null ? app : context);
                }
            }
        }
        return instance;
    }
}
