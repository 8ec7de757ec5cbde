package com.fennera.sdk;

import android.view.View;

import com.fennera.manager.Utils;

/**
 * Info-mark click target, attached only when fenneraInfo is non-empty.
 */
class FenneraMarkClickListener implements View.OnClickListener {
    public final AdViewRenderer ar;

    public FenneraMarkClickListener(AdViewRenderer ar) {
        this.ar = ar;
    }

    @Override
    public void onClick(View v) {
        Utils.getBrowserPackageName(ar.dialog.context, ar.dialog.fenneraInfo, false);
    }
}
