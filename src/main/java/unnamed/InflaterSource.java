/*
 * Decompresses bytes from a buffered okio source with a java.util.zip Inflater and writes the
 * output into the caller's Buffer, one tail segment at a time. read loops until a pass produces at
 * least one byte, reports end of stream once the inflater is finished or needs a dictionary, and
 * throws EOFException if the source runs dry first. The source's head segment is handed to the
 * inflater in place, and pendingBytes carries across calls how much of it has not yet been skipped
 * from the source. close ends the inflater and closes the source.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.BufferedSource;
import okio.Segment;
import okio.SegmentPool;
import okio.Source;
import okio.Timeout;

public final class InflaterSource implements Source {

    /**
     * Bytes of the source's head segment given to the inflater but not yet skipped from the
     * source; after each inflate it drops by what the inflater consumed.
     */
    public int pendingBytes;
    public boolean closed;
    public final BufferedSource source;
    public final Inflater inflater;

    public InflaterSource(BufferedSource source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");

            // A negative byteCount skips the loop and reaches the IllegalArgumentException below;
            // otherwise the loop repeats only while a pass yields nothing and the inflater is
            // neither finished nor waiting on a dictionary.
            while (byteCount >= 0L) {
                if (!(this.closed == false)) {
                    String message = "closed";
                    throw new IllegalStateException(message.toString());
                }

                BufferedSource source = this.source;
                Inflater inflater = this.inflater;
                long result;

                if (byteCount != 0L) {
                    try {
                        Segment tail = sink.writableSegment$okio(1);
                        // Free room in the tail segment, whose data array is 8192 bytes, so one
                        // inflate call never writes past the segment.
                        long writableByteCount = (long) 8192 - tail.limit;

                        long minByteCount = Math.min(byteCount, writableByteCount);

                        // Hand the source's head segment to the inflater once it needs more input
                        if (inflater.needsInput() && !source.exhausted()) {
                            Segment head = source.buffer().head;
                            Intrinsics.checkNotNull(head);
                            int headLimit = head.limit;
                            int headPos = head.pos;
                            int count = this.pendingBytes = headLimit - headPos;
                            inflater.setInput(head.data, headPos, count);
                        }

                        // Output is written straight into the tail's free space, starting at its
                        // current limit.
                        int bytesInflated = inflater.inflate(tail.data, tail.limit, (int) minByteCount);

                        if (this.pendingBytes != 0) {
                            // Consumed bytes are what was handed over minus what the inflater
                            // still holds; e.g. 100 handed over with 40 remaining skips 60 bytes
                            // from the source and leaves pendingBytes at 40.
                            int remainingBytes = this.pendingBytes - this.inflater.getRemaining();
                            this.pendingBytes -= remainingBytes;
                            this.source.skip(remainingBytes);
                        }

                        if (bytesInflated > 0) {
                            tail.limit += bytesInflated;
                            result = (long) bytesInflated;
                            sink.setSize$okio(sink.size() + result);
                        } else {
                            // A tail segment that received nothing is taken back off the sink and
                            // returned to the pool.
                            if (tail.pos == tail.limit) {
                                sink.head = tail.pop();
                                SegmentPool.recycle(tail);
                            }

                            result = 0L;
                        }
                    } catch (DataFormatException formatException) {
                        throw new IOException(formatException);
                    }
                } else {
                    result = 0L;
                }

                if (result > 0L) {
                    return result;
                }

                if (inflater.finished() || inflater.needsDictionary()) {
                    return -1L;
                }

                if (source.exhausted()) {
                    throw new EOFException("source exhausted prematurely");
                }
            }

            String thrown = "byteCount < 0: " + byteCount;
            throw new IllegalArgumentException(thrown.toString());
        } catch (Throwable error) {
            // Any throwable, including the IOException wrapping a DataFormatException, leaves
            // through sneakyThrow unchanged, since read declares no checked exceptions.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // After erasure the cast is unchecked, so a checked throwable is thrown as-is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    @Override
    public final Timeout timeout() {
        // Deadlines are those of the underlying source.
        return this.source.timeout();
    }

    @Override
    public final void close() throws IOException {
        if (this.closed) {
            return;
        }

        // A second close returns early, so through this method the inflater is ended and the
        // source closed at most once.
        this.inflater.end();
        this.closed = true;
        this.source.close();
    }
}
