/*
 * readResponse posts this after it stores the body; it passes result 1 to the listener, which
 * posts message 0 only when responseBody is non-empty.
 */
package com.fenravan.sdk.fetch;

import com.fenravan.sdk.session.FetchListener;

public final class DeliverSuccessRunnable implements Runnable {
    public final FetchRequest request;

    public DeliverSuccessRunnable(FetchRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        FetchRequest request = this.request;
        FetchListener fetchListener = request.listener;
        if (fetchListener != null) {
            fetchListener.onResult(1, request);
        }
    }
}
