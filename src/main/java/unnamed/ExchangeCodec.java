/*
 * Declares, with OkHttp and Okio types, the steps of one HTTP exchange: writing request headers
 * and a body sink, flushing and finishing the request, reading response headers, body source,
 * length and trailers, and cancelling.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okio.Sink;
import okio.Source;

public interface ExchangeCodec {

    Sink createRequestBody(Request request, long contentLength);

    void cancel();

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    Source openResponseBody(Response apiResponse);

    long reportedContentLength(Response apiResponse);

    Headers trailers();
}
