/*
 * Builds a Volley request that sends a JSON body and parses the reply as a JSON object, with
 * caller-supplied headers added to the defaults. Because the super constructor gets no method
 * argument, Volley uses POST when jsonRequest is non-null and GET when it is null.
 */
package com.zenvitec.bi.data.repository.event.remote;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EventsPostRequest extends JsonObjectRequest {

    /**
     * Headers merged in by getHeaders; null means only the default headers are sent.
     */
    final public Map headers;

    public EventsPostRequest(
            String url,
            Map<String, String> headers,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener){
        super(url, jsonRequest, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The copy gives putAll a map of its own to write into, so the map returned by the
        // superclass is never changed; a caller header with the same name as a default replaces
        // it.
        Map<String, String> developmentHeaders = new HashMap<>(super.getHeaders());
        if(this.headers != null) {
            developmentHeaders.putAll(headers);
        }
        return developmentHeaders;
    }
}
