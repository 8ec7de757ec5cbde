/*
 * Downloads the measurement script in an AsyncTask and hands the outcome to a FetchRequest.
 * onPreExecute records network availability on the calling thread. doInBackground then opens the
 * connection from FetchRequest.getOmsdkUrl, maps the HTTP status or exception to a result code,
 * and calls request.handleResult, which posts the listener callback to the Handler given at
 * construction. When the network is down, the owner gets message 1 directly instead. Each failure
 * path checks isCancelled first so that a cancelled task delivers nothing, and it calls
 * cancel(true) so that onCancelled runs instead of onPostExecute.
 */
package com.fenravan.sdk.network;

import android.content.Context;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.fenravan.sdk.fetch.FetchRequest;
import com.fenravan.sdk.session.FetchListener;
import com.fenravan.sdk.session.OmidCommon;
import com.fenravan.sdk.common.AdUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

public final class UrlFetchTask
    extends AsyncTask {
    public final Handler handler;
    public boolean networkAvailable = true;
    public final Context context;
    public final boolean shouldNotify;
    
    public UrlFetchTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.shouldNotify = true;
    }
    
    public static void configureConnection(HttpURLConnection connection) throws ProtocolException {
        // The connect step waits at most 3000 ms and each read waits 1500 ms; going past either
        // throws SocketTimeoutException, which is reported as result 6.
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(1500);
        connection.setRequestMethod("GET");
        connection.setDoInput(true);
        // Redirects are not followed, so a 301 or 302 passes the status check below and its own
        // body is read.
        connection.setInstanceFollowRedirects(false);
        // doInBackground unwraps a gzip-encoded reply by checking the Content-Encoding header.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Fenravan-ver", "3.0.0");
    }
    
    @Override
    public final Object doInBackground(Object[] params) {
        boolean shouldNotify = this.shouldNotify;
        Handler handler = this.handler;
        // The caller must pass a FetchRequest array; only the first element is used.
        FetchRequest request = ((FetchRequest[]) params)[0];
        if (this.networkAvailable) {
            if (!isCancelled()) {
                try {
                    // Tags socket traffic from this worker thread for TrafficStats accounting.
                    TrafficStats.setThreadStatsTag(10000);
                    if (request != null && FetchRequest.getOmsdkUrl() != null) {

                        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(FetchRequest.getOmsdkUrl().openConnection());
                        configureConnection(connection);
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        // Statuses from 200 to 302 inclusive count as success, so 204 still reads
                        // a body. 304 or 404 becomes result 3, which handleResult reports as
                        // SERVER_FAIL.
                        if (responseCode < 200 || responseCode > 302) {
                            if (!isCancelled()) {
                                request.handleResult(null, handler, shouldNotify, 3);
                            }
                        } else if (!isCancelled()) {
                            InputStream inputStream = connection.getInputStream();
                            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                                inputStream = new GZIPInputStream(inputStream);
                            }
                            request.handleResult(inputStream, handler, shouldNotify, 1);
                            inputStream.close();
                        }
                        connection.disconnect();
                    } else if (!isCancelled()) {
                        // Result 2, like result 3, falls into handleResult's SERVER_FAIL branch.
                        cancel(true);
                        request.handleResult(null, handler, shouldNotify, 2);
                    }
                    return request;
                } catch (SocketTimeoutException e) {
                    if (!isCancelled()) {
                        cancel(true);
                        request.handleResult(null, handler, shouldNotify, 6);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!isCancelled()) {
                        cancel(true);
                        request.handleResult(null, handler, shouldNotify, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isCancelled()) {
                        cancel(true);
                        request.handleResult(null, handler, shouldNotify, 2);
                    }
                }
            }
        } else if (!isCancelled()) {
            // With no network, the fetch and handleResult are skipped and the owner gets message
            // 1, the same message a failed fetch produces.
            cancel(true);
            FetchListener fetchListener = request.listener;
            if (fetchListener != null) {
                OmidCommon owner = fetchListener.owner;
                owner.postMessage(1);
            }
        }
        return request;
    }
    
    @Override
    public final void onCancelled() {
        super.onCancelled();
    }
    
    @Override
    public final void onPostExecute(Object param) {
        super.onPostExecute((FetchRequest) param);
    }
    
    @Override
    public final void onPreExecute() {
        this.networkAvailable = AdUtils.isNetworkAvailable(this.context);
        super.onPreExecute();
    }
    
    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }

}
