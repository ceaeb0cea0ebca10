/*
 * okio Sink that buffers bytes and sends them as data frames on an HTTP/2 stream. The amount sent
 * is limited by the stream's write window (write-bytes total against maximum). write collects
 * bytes and emits once 16384 or more are pending. flush drains everything, and close drains with
 * end-of-stream set before marking the sink closed. The closed flag and the window counters are
 * changed under the stream's monitor, while the network write in emitBuffered happens outside it.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class StreamSink implements Sink {
    public boolean closed;
    public final Http2Stream stream;
    public final boolean outFinished;
    public final Buffer buffer;

    public StreamSink(Http2Stream streamState, boolean outFinished) {
        this.stream = streamState;
        this.outFinished = outFinished;
        this.buffer = new Buffer();
    }

    // Writes as much buffered data as the stream's write limit allows.
    public final void emitBuffered(boolean endStream) throws IOException {
        long min;
        boolean lastFrame;
        Http2Stream streamState = this.stream;
        synchronized (streamState) {
            streamState.getWriteTimeout$okhttp().enter();
            try {
                // Waits while the window is full. The wait ends when the stream is finished or
                // closed, or when an error code appears, so a failed stream does not block
                // forever.
                while (streamState.getWriteBytesTotal() >= streamState.getWriteBytesMaximum() && !this.outFinished && !this.closed) {
                    ErrorCode errorCode;
                    synchronized (streamState) {
                        errorCode = streamState.getErrorCode$okhttp();
                    }
                    if (errorCode != null) {
                        break;
                    }
                    streamState.waitForIo$okhttp();
                }
            } finally {
                // Leaves the write timeout even when the wait throws, and throws if the timeout
                // ran out.
                streamState.getWriteTimeout$okhttp().exitAndThrowIfTimedOut();
            }
            streamState.checkOutNotClosed$okhttp();
            // Sends at most the remaining window. For example, with maximum 65535, total 60000 and
            // 10000 bytes buffered, 5535 bytes go out and 4465 stay buffered.
            min = Math.min(streamState.getWriteBytesMaximum() - streamState.getWriteBytesTotal(), this.buffer.size());
            streamState.setWriteBytesTotal$okhttp(streamState.getWriteBytesTotal() + min);
            // End-of-stream is set only if this chunk empties the buffer. In the example above it
            // stays false even when endStream is true.
            lastFrame = endStream && min == this.buffer.size();
        }
        this.stream.getWriteTimeout$okhttp().enter();
        try {
            Http2Stream streamState2 = this.stream;
            // The frame is written after leaving the monitor, under the write timeout again.
            streamState2.getConnection().writeData(streamState2.getId(), lastFrame, this.buffer, min);
        } finally {
            this.stream.getWriteTimeout$okhttp().exitAndThrowIfTimedOut();
        }
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.stream.getWriteTimeout$okhttp();
    }

    @Override // okio.Sink
    public final void close() throws IOException {
        boolean noError;
        Http2Stream streamState = this.stream;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        synchronized (streamState) {
            // A second close returns at once, so closing twice sends nothing more.
            if (this.closed) {
                return;
            }
            synchronized (streamState) {
                noError = streamState.getErrorCode$okhttp() == null;
            }
        }
        Http2Stream streamState2 = this.stream;
        // Nothing is sent when the stream's sink is already finished. Buffered data is drained
        // with endStream true, so the last chunk carries the end flag.
        if (!streamState2.getSink$okhttp().getFinished()) {
            if (this.buffer.size() > 0) {
                while (this.buffer.size() > 0) {
                    emitBuffered(true);
                }
            } else if (noError) {
                // With an empty buffer, an empty end-of-stream frame is sent only if the stream
                // has no error.
                streamState2.getConnection().writeData(streamState2.getId(), true, null, 0L);
            }
        }
        synchronized (this.stream) {
            this.closed = true;
        }
        this.stream.getConnection().flush();
        // Runs after the flag is set and the connection is flushed.
        this.stream.cancelStreamIfNecessary$okhttp();
    }

    @Override // okio.Sink
    public final void flush() throws IOException {
        Http2Stream streamState = this.stream;
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        synchronized (streamState) {
            streamState.checkOutNotClosed$okhttp();
        }
        // Drains the whole buffer and flushes the connection after each chunk.
        while (this.buffer.size() > 0) {
            emitBuffered(false);
            this.stream.getConnection().flush();
        }
    }

    @Override // okio.Sink
    public final void write(Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
        Buffer pending = this.buffer;
        pending.write(source, byteCount);
        // A 40000-byte write emits chunks until fewer than 16384 bytes remain, each chunk limited
        // by the window. The remainder waits for a later write, flush or close.
        while (pending.size() >= 16384) {
            emitBuffered(false);
        }
    }
}
