/*
 * Chooses which network serves a placement. LoadMediation reads the order from the stored response
 * and ends each call with exactly one callback, either loaded data or a failure. init can swap in
 * a newer response before the next LoadMediation call.
 */
package com.fennera.manager;

import android.content.Context;

import com.fennera.sdk.callback.iFenneraMediationCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Walks a placement's networks in the order the ad server's response lists them ("mediation",
 * default just "fennera"). "fennera" is the server's own ad, delivered as the response itself; no
 * other network's SDK is in this build, so each of them is passed over as "no fill". When none
 * delivers, the callback hears "No fill".
 */
public final class MediationManager {
    public static final String FENNERA = "fennera";

    public final Context context;
    public final String placement;
    public JSONObject response;

    public MediationManager(Context context, JSONObject response, String placement) {
        this.context = context;
        this.placement = placement;
        this.response = response;
    }

    public void init(JSONObject response) {
        this.response = response;
    }

    public void LoadMediation(iFenneraMediationCallback callback) {
        JSONArray order = response != null ? response.optJSONArray("mediation") : null;
        // An absent or empty "mediation" array becomes a one-entry order, so such a response still
        // reaches the own-ad branch.
        if (order == null || order.length() == 0) order = new JSONArray().put(FENNERA);
        for (int i = 0; i < order.length(); i++) {
            String name = order.optString(i);
            if (FENNERA.equals(name)) {
                // The data is the whole response as JSON text only when it has a "client" key,
                // otherwise "". For example, the order [x, fennera] logs x as no fill, then
                // delivers and returns.
                callback.onLoadedAdData(response != null && response.has("client") ? response.toString() : "", new AdapterObject(FENNERA, null));
                return;
            }
            LogPrint.d(placement + " mediation " + name + " : no fill");
        }
        callback.onAdFailedToLoad("No fill");
    }
}
