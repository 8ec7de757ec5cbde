/*
 * Handles the result of an ending-ad request made by EndingDialog.loadAd. On success it creates
 * the dialog's MediationManager, or re-initializes it with the new response, and starts mediation
 * with a callback stored on the dialog. That callback records the outcome either in the dialog's
 * adapter field or in the shared ENDING cache preference, which EndingDialog.isLoaded and show
 * later read. On failure it forwards the message and dismisses the dialog.
 */
package com.fennera.sdk;

import android.text.TextUtils;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.MediationManager;
import com.fennera.manager.SpManager;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraMediationCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class AdDataCallback implements iFenneraCommonAdCallback {
    public final EndingDialog dialog;
    public AdDataCallback(EndingDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onLoadedFenneraAdData(boolean isResult, JSONObject response, String message) {
        if (isResult) {
            // The manager and its callback are built once per dialog; later successful responses
            // reuse them through init, so the callback keeps referring to this same dialog.
            if(dialog.mediationManager == null){
                dialog.mediationManager = new MediationManager(dialog.context, response, "ENDING");
                dialog.mediationCallback = new iFenneraMediationCallback() {
                    @Override
                    public void onAdAdapter(AdapterObject adapterObject) {
                        // A mediated adapter replaces any cached data: clearing the cache and
                        // setting adapter makes isLoaded true through the adapter and lets show()
                        // hand display to it.
                        SpManager.setString(dialog.context, "Key.ENDING_CACHE_DATA", "");
                        dialog.adapter = adapterObject;
                        if (dialog.popupCallback != null) dialog.popupCallback.onLoadedAdInfo(true, "");
                    }
                    @Override
                    public void onLoadedAdData(String adData, AdapterObject adapterObject) {
                        if(TextUtils.isEmpty(adData)) {
                            if (dialog.popupCallback != null) dialog.popupCallback.onLoadedAdInfo(false, "No fill");
                        } else{
                            try {
                                JSONObject object = new JSONObject(adData);
                                JSONArray clientArray = object.getJSONArray("client");
                                // Only the first client entry's length is checked; a length of 0
                                // means the response carried no ads.
                                int length = clientArray.getJSONObject(0).optInt("length");
                                if(length == 0) {
                                    if (dialog.popupCallback != null) dialog.popupCallback.onLoadedAdInfo(false, "No fill");
                                    return;
                                }
                            } catch (Exception e){
                                // A malformed payload is only logged and falls through to the
                                // caching below, so it is still reported as loaded.
                                e.printStackTrace();
                            }
                            // The timestamp lets loadAd discard this cache after one hour; nulling
                            // adapter makes show() render the cached data instead of delegating to
                            // an adapter.
                            SpManager.setString(dialog.context, "Key.ENDING_CACHE_DATA", adData);
                            SpManager.setLong(dialog.context, "Key.ENDING_CACHE_DATA_TIME", System.currentTimeMillis());
                            dialog.adapter = null;
                            if (dialog.popupCallback != null) dialog.popupCallback.onLoadedAdInfo(true, "");
                        }
                    }
                    // These map mediated ad events onto the popup's key codes: closed becomes
                    // CANCEL, cancel becomes BACKKEY_CLOSE and app-finish becomes CLOSE.
                    @Override public void onAdClicked() {
                        dialog.popupCallback.onClickEvent(Key.ENDING_KEYCODE.ADCLICK);
                    }
                    @Override public void onAdImpression() {
                    }
                    @Override public void onAdClosed() {
                        dialog.popupCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
                    }
                    @Override public void onAdCancel() {
                        dialog.popupCallback.onClickEvent(Key.ENDING_KEYCODE.BACKKEY_CLOSE);
                    }
                    @Override public void onAppFinish() {
                        dialog.popupCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                    }

                    @Override
                    public void onAdFailedToLoad(String errMsg){
                        if (dialog.popupCallback != null) dialog.popupCallback.onLoadedAdInfo(false, "No fill");
                        dialog.adapter = null;
                    }
                };
            } else {
                dialog.mediationManager.init(response);
            }

            // Mediation starts on every success, whichever branch above supplied the manager.
            dialog.mediationManager.LoadMediation(dialog.mediationCallback);

            // The dialog is dismissed right after loading starts; it is displayed again only
            // through show().
            dialog.dismiss();
        } else {

            if (dialog.popupCallback != null) {
                dialog.popupCallback.onLoadedAdInfo(false, message);
                dialog.dismiss();
            } else dialog.dismiss();
        }
    }
}
