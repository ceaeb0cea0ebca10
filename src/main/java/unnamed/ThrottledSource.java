package unnamed;

import java.io.IOException;

/**
 * Read side of a stream. Incoming bytes wait in readBuffer until they are read, and reading them
 * returns flow-control credit to the peer.
 */
public final class ThrottledSource implements Source {
    public final long byteCount;
    public boolean closed;
    public boolean finished;
    public final Buffer2 readBuffer;
    public final Buffer2 writeBuffer;
    public final StreamState owner;

    public ThrottledSource(StreamState streamState, long byteCount, boolean finished) {
        this.owner = streamState;
        this.byteCount = byteCount;
        this.finished = finished;
        this.writeBuffer = new Buffer2();
        this.readBuffer = new Buffer2();
    }

    @Override
    public final Timeout timeout() {
        return this.owner.readTimeout;
    }

    @Override
    public final void close() {
        long discarded;
        StreamState streamState = this.owner;
        // Done under the stream lock so that readers blocked in awaitReadWindow wake through
        // notifyAll and see closed.
        synchronized (streamState) {
            this.closed = true;
            Buffer2 buffer = this.readBuffer;
            long size = buffer.size;
            buffer.clear();
            streamState.notifyAll();
            discarded = size;
        }
        // Bytes dropped unread still count against the connection window. They are released after
        // the lock is left.
        if (discarded > 0) {
            byte[] empty = ByteStringKt.EMPTY;
            this.owner.connection.releaseWindow(discarded);
        }
        this.owner.checkFinished();
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            boolean retry;
            long readCount;
            IOException error;
            Intrinsics.checkNotNullParameter(sink, "sink");
            if (byteCount < 0) {
                throw new IllegalArgumentException(MathUtils.concat("byteCount < 0: ", byteCount).toString());
            }
            while (true) {
                StreamState streamState = this.owner;
                synchronized (streamState) {
                    streamState.readTimeout.enter();
                    try {
                        int errorCode;
                        synchronized (streamState) {
                            errorCode = streamState.errorCode;
                        }
                        // An error code only counts while the stream is not finished. Bytes
                        // already buffered are still delivered before the error is thrown.
                        if (errorCode != 0 && !this.finished) {
                            error = streamState.pendingError;
                            if (error == null) {
                                int code;
                                synchronized (streamState) {
                                    code = streamState.errorCode;
                                }
                                MathUtils.checkErrorCode(code);
                                error = new StreamErrorException(code);
                            }
                        } else {
                            error = null;
                        }
                        // Reading after close fails even if data remains buffered.
                        if (this.closed) {
                            throw new IOException("stream closed");
                        }
                        Buffer2 buffer = this.readBuffer;
                        long available = buffer.size;
                        if (available > 0) {
                            retry = false;
                            long min = Math.min(byteCount, available);
                            Buffer2 source = this.readBuffer;
                            long read = source.read(sink, min);
                            long totalRead = streamState.bytesRead + read;
                            streamState.bytesRead = totalRead;
                            long unacknowledged = totalRead - streamState.bytesAcknowledged;
                            // A window update is sent only once unacknowledged bytes reach half
                            // the peer's window, and never while an error is pending. For example,
                            // with a window of 65535, 40000 unacknowledged bytes trigger an update
                            // of 40000.
                            if (error == null && unacknowledged >= streamState.connection.peerSettings.windowSize() / 2) {
                                streamState.connection.writeWindowUpdate(unacknowledged, streamState.streamId);
                                streamState.bytesAcknowledged = streamState.bytesRead;
                            }
                            readCount = read;
                        } else if (this.finished || error != null) {
                            retry = false;
                            readCount = -1;
                        } else {
                            // Nothing is buffered and the stream is still open, so block until
                            // notified, then loop and re-check everything.
                            streamState.awaitReadWindow();
                            retry = true;
                            readCount = -1;
                        }
                    } finally {
                        streamState.readTimeout.exit();
                    }
                }
                if (retry) {
                    continue;
                }
                if (readCount != -1) {
                    return readCount;
                }
                // A readCount of -1 with an error means the stream failed. Without an error it is
                // a clean end of stream.
                if (error != null) {
                    throw error;
                }
                return -1L;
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
