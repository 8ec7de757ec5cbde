/*
 * Adds only a public Context constructor to PopMessageView, which PopMessageViewFactory needs to
 * build subclasses by reflection.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The preview shown to a user who is not signed in: fixed text, refreshed on each countdown tick.
 */
public abstract class PopAnonymousMessageView extends PopMessageView {
    public PopAnonymousMessageView(@NonNull Context context) {
        super(context);
    }
}
