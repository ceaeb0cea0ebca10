/*
 * Buffers writes in memory before passing them to a downstream okio Sink, so small writes reach
 * the sink in whole segments. Each write method appends to buffer, then calls
 * emitCompleteSegments. That method hands the sink every byte except a partly filled tail segment
 * that later writes can still extend. flush pushes everything and flushes the sink; close pushes
 * the rest and closes the sink. Once closed is set, every write, emit and flush throws
 * IllegalStateException, while a second close does nothing.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Segment;
import okio.Sink;
import okio.Timeout;

public abstract class RealBufferedSink implements BufferedSink {
    public final Sink sink;
    /**
     * Set only by close, after the final write and the sink close have both been attempted.
     */
    public boolean closed;
    public final Buffer buffer;

    public RealBufferedSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!closed) {
            buffer.write(source, byteCount);
            emitCompleteSegments();
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!closed) {
            buffer.write(source, offset, byteCount);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink writeLong(long j) throws IOException {
        if (!closed) {
            buffer.writeLong(j);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final boolean isOpen() {
        return !closed;
    }

    @Override
    public final BufferedSink writeUtf8(String string) throws IOException {
        Intrinsics.checkNotNullParameter(string, "string");
        if (!closed) {

            buffer.writeUtf8(string);

            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink write(byte[] source) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!closed) {
            buffer.write(source, 0, source.length);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink write(ByteString byteString) throws IOException {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (!closed) {

            buffer.write(byteString);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final int write(ByteBuffer source) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!closed) {
            // Returns the number of bytes the buffer consumed from source.
            int count = buffer.write(source);
            emitCompleteSegments();
            return count;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink writeByte(int i) throws IOException {
        if (!closed) {
            buffer.writeByte(i);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink writeShort(int i) throws IOException {
        if (!closed) {
            buffer.writeShort(i);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink writeIntLe(int i) throws IOException {
        if (!closed) {
            buffer.writeIntLe(i);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final BufferedSink writeDecimalLong(long l) throws IOException {
        if (!closed) {
            buffer.writeDecimalLong(l);
            emitCompleteSegments();
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    /**
     * Returns this for chaining; when the buffer is empty nothing is written downstream.
     */
    public final BufferedSink emitCompleteSegments() throws IOException {
        if (!closed) {
            Buffer bufferLocal = buffer;
            long byteCount = bufferLocal.size();
            if (byteCount == 0L) {
                byteCount = 0L;
            } else {
                Segment head = bufferLocal.head;
                Intrinsics.checkNotNull(head);
                Segment tail = head.prev;
                Intrinsics.checkNotNull(tail);
                // A partially filled, writable tail segment is kept in the buffer
                if (tail.limit < 8192 && tail.owner) {
                    // Example: 10000 bytes across a full 8192-byte head and a tail with pos 0 and
                    // limit 1808 gives 10000 - 1808 = 8192 bytes emitted, and the tail stays. A
                    // full tail, or one not owned (owner false), cannot take more bytes, so it is
                    // emitted too.
                    byteCount -= (tail.limit - tail.pos);
                }
            }
            // Sink.write removes the written bytes from bufferLocal, so they leave this object's
            // buffer.
            if (byteCount > 0) {
                sink.write(bufferLocal, byteCount);
            }
            return this;
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final Timeout timeout() {
        // Timeouts are those of the downstream sink; this layer adds none.
        return sink.timeout();
    }

    @Override
    public final void flush() throws IOException {
        if (!closed) {
            Buffer pending = buffer;
            long size = pending.size();
            if (size > 0L) {
                // Unlike emitCompleteSegments, this writes the partial tail too, before the
                // downstream flush.
                sink.write(pending, size);
            }

            sink.flush();
        } else {
            throw new IllegalStateException("closed".toString());
        }
    }

    @Override
    public final void close() {
        Sink sink = this.sink;

        if (!closed) {
            Throwable error = null;

            // The write has its own try so that the sink is still closed when writing fails.
            try {
                Buffer pending = buffer;
                long size = pending.size();
                if (size > 0L) {
                    sink.write(pending, size);
                }
            } catch (Throwable t) {
                error = t;
            }

            try {
                sink.close();
            } catch (Throwable t) {
                // When both steps fail, the write error is the one rethrown.
                if (error == null) {
                    error = t;
                }
            }

            // closed is set even when an error is about to be thrown, so a failed close is not
            // retried.
            this.closed = true;
            if (error != null) {
                throw rethrow(error);
            }
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ')';
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets close, which declares no exceptions, rethrow checked ones such
        // as IOException unchanged.
        throw (T) thrown;
    }
}
