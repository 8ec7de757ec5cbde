/*
 * Base for GET requests to the guide server. Callers fill parameters with putParam and then call
 * send. getRequestUrl joins the subclass's getUrl, rebased when a system property is set, with the
 * encoded parameters. A worker thread then fetches the reply, decodes it with Gson into
 * getResponseType and reports to listener. HttpWrapperForMain reuses getRequestUrl and listener
 * but replaces send.
 */
package com.renritix.tvmaster.http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One GET request to the guide server. Subclasses name the address and the reply class; the
 * parameters put here go as query parameters. send() runs the request on a background thread, reads
 * the body as JSON of the reply class and tells the listener (also on that thread).
 */
public abstract class HttpWrapper {
    /** The guide server's base address as written in the requests. */
    private static final String BASE_URL = "https://tvguide.example/jsc/";
    /** Java system property that points the guide server elsewhere, e.g. http://127.0.0.1:8080/jsc/ */
    private static final String BASE_URL_PROPERTY = "tvguide.url";

    public final String TAG = getClass().getSimpleName();
    public HttpListener listener;
    /**
     * The map keeps insertion order, so the query lists parameters in putParam order; putting a
     * key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public HttpWrapper() {
    }

    public HttpWrapper(HttpListener listener) {
        this.listener = listener;
    }

    public abstract String getUrl();

    public abstract Class<?> getResponseType();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /** getUrl() on the configured host, with the parameters as its query. */
    protected String getRequestUrl() {
        String url = getUrl();
        String base = System.getProperty(BASE_URL_PROPERTY);
        // Only an address that begins with BASE_URL is rebased: its remainder is appended to the
        // property value, with a slash added when the value lacks a trailing one.
        if (base != null && !base.isEmpty() && url.startsWith(BASE_URL)) {
            url = (base.endsWith("/") ? base : base + "/") + url.substring(BASE_URL.length());
        }
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Keys and values are URL-encoded as UTF-8, and a null value becomes empty; for
                // example, a="x y" followed by b=null gives ?a=x+y&b=.
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch is never reached.
            throw new IllegalStateException(e);
        }
        return url + query;
    }

    public void send() {
        // The address is built on the caller's thread before the worker starts, so putParam calls
        // made after send do not change this request.
        final String requestUrl = getRequestUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                    try {
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(20000);
                        // Any status other than 200, including other 2xx codes, reaches onFailure
                        // through the catch below.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IllegalStateException("HTTP " + connection.getResponseCode() + " " + requestUrl);
                        }
                        String body = new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
                        // Gson returns null for an empty body, and that case is reported as a
                        // failure below.
                        result = new Gson().fromJson(body, getResponseType());
                    } finally {
                        connection.disconnect();
                    }
                    if (result == null) {
                        throw new IllegalStateException("empty reply " + requestUrl);
                    }
                } catch (Exception e) {
                    com.renritix.tvmaster.util.Log.e(TAG, "request failed : " + e, e);
                    // listener is read once into a local, so a change made by another thread
                    // cannot slip between the null check and the call.
                    HttpListener l = listener;
                    if (l != null) l.onFailure();
                    return;
                }
                // onSuccess runs outside the try, so an exception it throws ends the worker thread
                // rather than triggering onFailure.
                HttpListener l = listener;
                if (l != null) l.onSuccess(result);
            }
        }, TAG).start();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
