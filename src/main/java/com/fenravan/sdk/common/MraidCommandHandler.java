package com.fenravan.sdk.common;

import android.content.Context;
import android.net.Uri;

import com.fenravan.sdk.webview.AdDataHolder;
import com.fenravan.sdk.webview.AdWebController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the page's mraid:// navigations: mraid://COMMAND?name=value&... becomes the MRAID event
 * COMMAND of the ad, with its parameters as JSON (open carries the link in "url").
 */
public final class MraidCommandHandler {
    public final Context context;
    public AdDataHolder adDataHolder;

    public MraidCommandHandler(Context context) {
        this.context = context;
    }

    public final void handle(String url) {
        if (adDataHolder == null) return;
        Uri uri = Uri.parse(url);
        String command = uri.getHost();
        if (command == null || command.isEmpty()) return;
        JSONObject params = new JSONObject();
        try {
            for (String name : uri.getQueryParameterNames()) {
                // getQueryParameter decodes the value and returns only the first one, so a
                // repeated name keeps its first value.
                params.put(name, uri.getQueryParameter(name));
            }
        } catch (JSONException | UnsupportedOperationException e) {
            // A failure is logged, and the event still goes out with the parameters collected so
            // far.
            ErrorLogger.log(e, new StringBuilder("mraid command : "));
        }
        AdWebController controller = adDataHolder.owner;
        AdWebController.dispatchEvent(controller, controller.adView, adDataHolder.adData, command, "mraid", params.toString());
    }
}
