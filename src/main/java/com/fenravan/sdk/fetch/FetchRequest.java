/*
 * Holds one fetch of the measurement script and turns its outcome into a runnable posted to a
 * Handler. UrlFetchTask calls handleResult on a background thread with a stream or a result code.
 * handleResult either reads the body through readResponse or posts a DeliverFailureRunnable. The
 * posted runnable then calls the listener on the handler's thread. responseBody is written before
 * the success runnable is posted, so the listener can read it there.
 */
package com.fenravan.sdk.fetch;

import android.os.Handler;
import android.util.Log;

import com.fenravan.sdk.common.AdUtils;
import com.fenravan.sdk.response.ResponseData;
import com.fenravan.sdk.session.FetchListener;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

public final class FetchRequest {

	static final String NETWORK_FAIL = "NETWORK_FAIL";
	static final String SERVER_FAIL = "SERVER_FAIL";
	static final String TIMEOUT = "TIMEOUT";
	public final ResponseData responseData = new ResponseData();
	public FetchListener listener;
	public String responseBody;

	// networkResult: 1 = response received, 6 = timeout, anything else = server failure
	public final void handleResult(InputStream inputStream, Handler handler, boolean shouldNotify, int networkResult) {
		if (networkResult == 1) {
			if (inputStream != null) {
				try {
					readResponse(inputStream, handler);
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new DeliverFailureRunnable(this, "eeeeNETWORK_FAIL", shouldNotify));
				}
			} else {
				handler.post(new DeliverFailureRunnable(this, "SERVER_FAIL", shouldNotify));
			}
		} else if (networkResult == 6) {
			handler.post(new DeliverFailureRunnable(this, "TIMEOUT", shouldNotify));
		} else {
			handler.post(new DeliverFailureRunnable(this, "SERVER_FAIL", shouldNotify));
		}
	}

	public static URL getOmsdkUrl() {
		try {
			// Returns null when the URL cannot be built, and UrlFetchTask then treats the fetch as
			// failed.
			return new URL(AdUtils.hostUrl("https://advimg.ad-host.example/sdk/Test/omjs/omsdk-v1.js"));
		} catch (Exception e) {
			Logger.logException("RequestNTCommon getUrl: ", e);
			return null;
		}
	}

	public final void readResponse(InputStream is, Handler handler) {
		ResponseData responseData = this.responseData;
		if (responseData != null) {
			responseData.content = new String();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				// Reads one byte per call until end of stream; a read error stops the loop and
				// keeps the bytes already copied.
				int byteActual = is.read();
				while (byteActual != -1) {
					baos.write(byteActual);
					byteActual = is.read();
				}
			} catch (Exception e) {
				Log.getStackTraceString(e);
			} finally {
				try {
					is.close();
				} catch (Exception e) {
					Logger.logException(" convertStreamToString final: ", e);
				}
			}
			// Decodes with the platform default charset; an empty body leaves content as the empty
			// string set above.
			String body = baos.toString();
			if (body != null && !"".equals(body)) {
				responseData.content = body;
			}
			this.responseBody = responseData.content;
			handler.post(new DeliverSuccessRunnable(this));
			return;
		}
		handler.post(new DeliverNoOpRunnable(this));
	}

	public FetchRequest() {
	}

	@Override
	public final String toString() {
		Objects.toString(getOmsdkUrl());
		return super.toString();
	}

}
