/*
 * Holds an HTTP status, message and body; close releases the body's source, and newBuilder copies
 * the fields for editing.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** An HTTP response: status, message and body. */
public class ResponseData implements Closeable {
    public final int code;
    public final String message;
    public final ResponseContent body;

    public ResponseData(int code, String message, ResponseContent body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    /**
     * Only 2xx codes count as success, e.g. 204 passes and 304 fails.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /**
     * The builder keeps the same body object, so closing either response closes that shared
     * source.
     */
    public ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder();
        builder.code = code;
        builder.message = message;
        builder.body = body;
        return builder;
    }

    @Override
    public void close() throws IOException {
        if (body != null) {
            body.source().close();
        }
    }
}
