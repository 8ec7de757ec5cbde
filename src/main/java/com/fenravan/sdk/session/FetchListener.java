/*
 * Turns a fetch result code into a message for its owner: code 1 with a non-empty body posts 0,
 * code 1 with an empty body posts nothing, and any other code posts 1.
 */
package com.fenravan.sdk.session;

import com.fenravan.sdk.fetch.FetchRequest;

public final class FetchListener {
    public final OmidCommon owner;

    public FetchListener(OmidCommon owner) {
        this.owner = owner;
    }

    public final void onResult(int networkResult, FetchRequest fetchRequest) {
        OmidCommon owner = this.owner;
        if (networkResult == 1) {
            String body = fetchRequest.responseBody;
            if (body != null && !"".equals(body)) {
                owner.postMessage(0);
                return;
            }
            return;
        }
        owner.postMessage(1);
    }
}
