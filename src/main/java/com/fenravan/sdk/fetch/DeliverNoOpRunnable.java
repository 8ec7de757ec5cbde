/*
 * Reports result 5 to the request's listener, which FetchListener turns into message 1; the
 * listener must not be null here.
 */
package com.fenravan.sdk.fetch;

public final class DeliverNoOpRunnable implements Runnable {
    public final FetchRequest request;

    public DeliverNoOpRunnable(FetchRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        FetchRequest request = this.request;
        request.listener.onResult(5, request);
    }
}
