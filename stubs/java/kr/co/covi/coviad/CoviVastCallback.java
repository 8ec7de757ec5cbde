/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reads a VAST reply: a document without an ad is a no fill (E100), a failed call a network error (E200). */
public final class CoviVastCallback implements Callback {
    private final CoviAdLoadCallback callback;
    private final CoviAdLoader loader;

    public CoviVastCallback(CoviAdLoadCallback callback, CoviAdLoader loader) {
        this.callback = callback;
        this.loader = loader;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.failure(new CoviAdError("E200", "Network error: " + e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            callback.failure(new CoviAdError("E300", "HTTP " + response.code()));
        } else if (!body.contains("<Ad")) {
            callback.failure(new CoviAdError("E100", "No ad for pcode " + loader.config.pcode));
        } else {
            // A reply that holds an ad still ends as a failure in this stub, while the SDK hands a
            // VastAd to onLoadSuccess on success.
            callback.failure(new CoviAdError("E999", "VAST ads are not played here"));
        }
    }
}
