/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds a request's config and the HTTP client that sends it. The client never leaves the
 * device: Covi's ad server is stood in for by an interceptor that answers every request with a
 * VAST document holding no ad.
 */
public final class CoviAdLoader {
    public final CoviConfig config;
    public final OkHttpClient client;

    public CoviAdLoader(CoviConfig config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .addInterceptor(chain -> new Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create("<VAST version=\"3.0\"/>", MediaType.get("application/xml")))
                        .build())
                .build();
    }
}
