/*
 * Volley request that POSTs the app id, plus the guid when known, to the init_sdk endpoint
 * resolved from ServerUrlSettings. It decodes the response body as JSON into AppData. Parse
 * failures become Volley ParseErrors routed to the error listener. Successes go to the success
 * listener.
 */
package com.zenvitec.bi.data.repository.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.ParseError;
import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.lib.endpoint.ServerDomain;
import com.zenvitec.lib.endpoint.ServerUrlSettings;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class AppDataRequest extends Request<AppData> {

    public final Response.Listener<AppData> listener;
    public final String appId;
    public final String guid;

    public AppDataRequest(@NonNull String appId, @Nullable String guid, @NonNull Response.Listener<AppData> listener, @Nullable Response.ErrorListener errorListener) {
        // In Volley's Request.Method constants, 1 is POST, so getParams is sent as a form-encoded
        // body.
        super(
                1, // POST
                ServerUrlSettings.get(ServerDomain.BASE, "/api/init_sdk/").getUrl(),
                errorListener
        );
        this.listener = listener;
        this.appId = appId;
        this.guid = guid;
    }

    @Override
    public Response<AppData> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response Content-Type header, and ISO-8859-1 is used only
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
            AppData data = new com.google.gson.Gson().fromJson(json, AppData.class);
            // Cache metadata is derived from the response headers, so Volley's cache follows the
            // server's caching headers.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(data, entry);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (IncompatibleClassChangeError | com.google.gson.JsonParseException e) {
            // Gson failures are reported like encoding failures, so callers see one error type for
            // any unreadable body.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public void deliverResponse(AppData response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        // Without a guid the body carries only app_id, and the server cannot link the request to
        // an earlier user.
        if (guid != null) {
            params.put("event_guid", guid);
        }
        return params;
    }
}
