/*
 * Click target for the ad container: logs the landing URL, opens it through
 * Utils.getBrowserPackageName and reports ADCLICK to the popup listener when one is set.
 */
package com.fennera.sdk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fennera.manager.LogPrint;
import com.fennera.manager.Utils;

class LandingClickListener implements View.OnClickListener {
    public final AdViewRenderer ar;

    public LandingClickListener(AdViewRenderer ar) {
        this.ar = ar;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW");
        LogPrint.d("landing url : " + ar.landingUrl);
        intent.setData(Uri.parse(ar.landingUrl));
        Utils.getBrowserPackageName(ar.dialog.context, ar.landingUrl, false);

        if (ar.dialog.popupCallback != null) {
            ar.dialog.popupCallback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
        }
    }
}
