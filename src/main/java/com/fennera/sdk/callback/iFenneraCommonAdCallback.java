/*
 * Single-method callback; each requestAdData call reaches it exactly once.
 */
package com.fennera.sdk.callback;

import org.json.JSONObject;

/**
 * Receives the ad server's answer to CommonUtils.requestAdData, on the main thread: the response,
 * or false with the reason.
 */
public interface iFenneraCommonAdCallback {
    void onLoadedFenneraAdData(boolean isResult, JSONObject response, String message);
}
