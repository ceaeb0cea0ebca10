/*
 * Okio Source that reads an HTTP/2 stream's received data from readBuffer while holding the
 * Http2Stream's monitor. read hands out at most byteCount bytes and adds them to the stream's read
 * total. It queues a window update once enough bytes are unacknowledged. It blocks in waitForIo
 * until data arrives, the stream finishes, an error is recorded, the source closes or the read
 * timeout fires. close discards buffered data, credits its size back to the connection's
 * flow-control window and lets the stream cancel itself if needed.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.StreamResetException;
import okio.Buffer;
import okio.Source;
import okio.Timeout;

public final class ThrottledSource implements Source {
    public final long byteCount;
    public boolean closed;
    /**
     * Set when the peer has ended the stream; once set, an empty buffer yields -1 instead of
     * waiting, and a recorded error is no longer thrown.
     */
    public boolean finished;
    public final Buffer readBuffer;
    public final Buffer writeBuffer;
    public final Http2Stream owner;

    public ThrottledSource(Http2Stream streamState, long byteCount, boolean finished) {
        this.owner = streamState;
        this.byteCount = byteCount;
        this.finished = finished;
        this.writeBuffer = new Buffer();
        this.readBuffer = new Buffer();
    }

    @Override
    public final Timeout timeout() {
        return this.owner.getReadTimeout$okhttp();
    }

    @Override
    public final void close() throws IOException {
        long discarded;
        Http2Stream streamState = this.owner;
        // Done under the stream lock so that readers blocked in waitForIo wake through
        // notifyAll and see closed.
        synchronized (streamState) {
            this.closed = true;
            Buffer buffer = this.readBuffer;
            long size = buffer.size();
            buffer.clear();
            streamState.notifyAll();
            discarded = size;
        }
        // The discarded bytes were never consumed, so the connection window is credited for them;
        // for example closing with 1200 bytes buffered credits 1200.
        if (discarded > 0) {
            byte[] empty = Util.EMPTY_BYTE_ARRAY;
            this.owner.getConnection().updateConnectionFlowControl$okhttp(discarded);
        }
        // Runs outside the lock, after closed is set, so the stream sees that this side is closed.
        this.owner.cancelStreamIfNecessary$okhttp();
    }

    @Override
    public final long read(Buffer sink, long byteCount) {
        try {
            boolean retry;
            long readCount;
            IOException error;
            Intrinsics.checkNotNullParameter(sink, "sink");
            // A byteCount of 0 is allowed and returns 0 once data is buffered.
            if (byteCount < 0) {
                throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
            }
            while (true) {
                Http2Stream streamState = this.owner;
                synchronized (streamState) {
                    // The read timeout covers one pass, including any wait; the finally block
                    // throws if it expired.
                    streamState.getReadTimeout$okhttp().enter();
                    try {
                        ErrorCode errorCode;
                        synchronized (streamState) {
                            errorCode = streamState.getErrorCode$okhttp();
                        }
                        // An error counts only while the peer has not finished the stream. The
                        // stored exception is used if present; otherwise a StreamResetException is
                        // built from the code.
                        if (errorCode != null && !this.finished) {
                            error = streamState.getErrorException$okhttp();
                            if (error == null) {
                                ErrorCode code;
                                synchronized (streamState) {
                                    code = streamState.getErrorCode$okhttp();
                                }
                                Intrinsics.checkNotNull(code);
                                error = new StreamResetException(code);
                            }
                        } else {
                            error = null;
                        }
                        // Checked before any data is handed out, so a closed source never returns
                        // bytes.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        Buffer buffer = this.readBuffer;
                        long available = buffer.size();
                        if (available > 0) {
                            retry = false;
                            // Returns what is buffered, up to byteCount, without waiting for more
                            // once any bytes are available.
                            long min = Math.min(byteCount, available);
                            Buffer source = this.readBuffer;
                            long read = source.read(sink, min);
                            long totalRead = streamState.getReadBytesTotal() + read;
                            streamState.setReadBytesTotal$okhttp(totalRead);
                            long unacknowledged = totalRead - streamState.getReadBytesAcknowledged();
                            // A window update is sent only once unacknowledged bytes reach half
                            // the local window, and never while an error is pending. For example,
                            // with a window of 65535, 40000 unacknowledged bytes trigger an update
                            // of 40000.
                            if (error == null && unacknowledged >= streamState.getConnection().getOkHttpSettings().getInitialWindowSize() / 2) {
                                streamState.getConnection().writeWindowUpdateLater$okhttp(streamState.getId(), unacknowledged);
                                streamState.setReadBytesAcknowledged$okhttp(streamState.getReadBytesTotal());
                            }
                            readCount = read;
                        } else if (this.finished || error != null) {
                            retry = false;
                            readCount = -1;
                        } else {
                            // Releases the monitor while waiting; the loop then rechecks every
                            // condition from the top.
                            streamState.waitForIo$okhttp();
                            retry = true;
                            readCount = -1;
                        }
                    } finally {
                        streamState.getReadTimeout$okhttp().exitAndThrowIfTimedOut();
                    }
                }
                if (retry) {
                    continue;
                }
                if (readCount != -1) {
                    return readCount;
                }
                // The error is thrown outside the lock, after the timeout check has run.
                if (error != null) {
                    throw error;
                }
                return -1L;
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught unchanged, including checked IOExceptions, even though
            // read declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
