package unnamed;

import java.io.IOException;

/**
 * Methods that do I/O declare IOException, while cancel, createRequestBody, openResponseBody and
 * trailers do not.
 */
public interface ExchangeCodec {

    tM createRequestBody(yC request, long contentLength);

    void cancel();

    KJ readResponseHeaders(boolean expectContinue) throws IOException;

    void writeRequestHeaders(yC request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    GM openResponseBody(LJ apiResponse);

    long reportedContentLength(LJ apiResponse);

    pI trailers();
}
