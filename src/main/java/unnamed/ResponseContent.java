/*
 * Wraps a response body's media type and byte source; string() drains the source as UTF-8 text.
 */
package unnamed;

import java.io.IOException;

import okio.BufferedSource;

/** The body of a response: its media type and its bytes. */
public class ResponseContent {
    public final ContentType contentType;
    public final BufferedSource source;

    public ResponseContent(ContentType contentType, BufferedSource source) {
        this.contentType = contentType;
        this.source = source;
    }

    public ContentType contentType() {
        return contentType;
    }

    public BufferedSource source() {
        return source;
    }

    /**
     * Reads every remaining byte, so a later call returns only what is left.
     */
    public String string() throws IOException {
        return source.readUtf8();
    }
}
