/*
 * Replaces send with an AsyncHttpClient request while still building the address with the
 * inherited getRequestUrl. A new client is created for each call. On failure, the listener's
 * onFailure is called directly from the library's failure callback.
 */
package com.renritix.tvmaster.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import app.ads.tasks.DispatchRunnable;
import cz.msebera.android.httpclient.Header;

/**
 * The same GET as HttpWrapper, sent with android-async-http. The reply body is parsed on a
 * background thread by DispatchRunnable (its response-parsing case), which then tells the listener.
 */
public abstract class HttpWrapperForMain extends HttpWrapper {

    public HttpWrapperForMain() {
    }

    public HttpWrapperForMain(HttpListener listener) {
        super(listener);
    }

    @Override
    public void send() {
        new AsyncHttpClient().get(getRequestUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Parsing moves off the callback's thread onto a new thread named after the
                // subclass, which also receives the status code and headers.
                new Thread(new DispatchRunnable(HttpWrapperForMain.this, responseBody, statusCode, headers), TAG).start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                com.renritix.tvmaster.util.Log.e(TAG, "request failed : " + statusCode + " " + error, error);
                HttpListener l = listener;
                if (l != null) l.onFailure();
            }
        });
    }
}
