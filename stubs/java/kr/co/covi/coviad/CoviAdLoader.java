/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds a request's config and the HTTP client that sends it. The client never leaves the
 * device: Covi's ad server is stood in for by an interceptor that notes every request's URL and
 * answers it with a VAST document holding no ad.
 */
public final class CoviAdLoader {
    public final CoviConfig config;
    public final OkHttpClient client;
    /** The URLs of the VAST requests the stood-in server was sent, oldest first. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public CoviAdLoader(CoviConfig config) {
        this.config = config;
        this.client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    requests.add(chain.request().url().toString());
                    return new Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("OK")
                            .body(ResponseBody.create("<VAST version=\"3.0\"/>", MediaType.get("application/xml")))
                            .build();
                })
                .build();
    }
}
