package unnamed;

import java.io.IOException;

import okio.BufferedSource;

/** Reads a text/event-stream one line at a time; readNext is false once the stream has ended. */
public final class EventStreamReader {
    public final BufferedSource source;
    public final MultiStateHolder callback;

    public EventStreamReader(BufferedSource source, MultiStateHolder callback) {
        this.source = source;
        this.callback = callback;
    }

    public boolean readNext() throws IOException {
        return source.readUtf8Line() != null;
    }
}
