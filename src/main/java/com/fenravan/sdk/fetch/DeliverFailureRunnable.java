/*
 * Runs on the handler's thread and turns a failure reason string from FetchRequest.handleResult
 * into a numeric result for the request's listener.
 */
package com.fenravan.sdk.fetch;

public final class DeliverFailureRunnable implements Runnable {
	public final String failureReason;
	public final FetchRequest request;
	public final boolean shouldNotify;

	public DeliverFailureRunnable(FetchRequest fetchRequest, String failureReason, boolean shouldNotify) {
		this.request = fetchRequest;
		this.failureReason = failureReason;
		this.shouldNotify = shouldNotify;
	}

	@Override
	public final void run() {
		if (this.shouldNotify) {
			FetchRequest fetchRequest = this.request;
			fetchRequest.getClass();
		}
		if (this.request.listener != null) {
			String reason = this.failureReason;
			// NETWORK_FAIL maps to 2, TIMEOUT to 6, and every other reason, including SERVER_FAIL,
			// to 3; FetchListener handles all three the same way.
			if (FetchRequest.NETWORK_FAIL.equals(reason)) {
				this.request.listener.onResult(2, this.request);
			} else if (FetchRequest.TIMEOUT.equals(reason)) {
				this.request.listener.onResult(6, this.request);
			} else {
				this.request.listener.onResult(3, this.request);
			}
		}
	}
}
