/*
 * Source that reads the body of a header block split over HTTP/2 continuation frames. Each read
 * returns bytes of the current frame, at most byteCount and at most the h bytes left. When h
 * reaches 0, the source skips i bytes and stops if the last frame had flag 4 set. Otherwise it
 * reads the next 9-byte frame header, which must be type 9 on the same stream.
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.internal.Util;
import okhttp3.internal.http2.Http2;
import okhttp3.internal.http2.Http2Reader;
import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

public final class Rt implements Source {
    /**
     * e and h are both set to each frame's length, and h then counts down as bytes are returned. f
     * holds that frame's flags and g its stream id.
     */
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public final BufferedSource d;

    public Rt(BufferedSource d) {
        this.d = d;
    }

    @Override
    public final Timeout timeout() {
        return this.d.timeout();
    }

    @Override
    public final void close() {
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            while (true) {
                int left = this.h;
                if (left != 0) {
                    // A result of -1 means d ended in the middle of a frame, and it is passed on
                    // as end of stream.
                    long read = this.d.read(sink, Math.min(byteCount, left));
                    if (read == -1) {
                        return -1L;
                    }
                    this.h -= (int) read;
                    return read;
                }
                // Before the next header is read, d skips i bytes and i is reset to 0.
                this.d.skip(this.i);
                this.i = 0;
                // Bit 4 is the HTTP/2 END_HEADERS flag, so once the last frame's bytes are used
                // up, every later read returns -1.
                if ((this.f & 4) != 0) {
                    return -1L;
                }
                int previousStreamId = this.g;
                int length = Util.readMedium(this.d);
                this.h = length;
                this.e = length;
                int type = this.d.readByte() & 0xff;
                this.f = this.d.readByte() & 0xff;
                Logger logger = Http2Reader.Companion.getLogger();
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine(Http2.INSTANCE.frameLog(true, this.g, this.e, type, this.f));
                }
                int streamId = this.d.readInt() & Integer.MAX_VALUE;
                this.g = streamId;
                if (type != 9) {
                    throw new IOException(type + " != TYPE_CONTINUATION");
                }
                // previousStreamId holds g from before this header, so a frame for another stream
                // throws IOException.
                if (streamId != previousStreamId) {
                    throw new IOException("TYPE_CONTINUATION streamId changed");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
