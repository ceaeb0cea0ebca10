package unnamed;

public final class StreamSink implements tM {
    public boolean closed;
    public final StreamState stream;
    public final boolean outFinished;
    public final Buffer2 buffer;

    public StreamSink(StreamState streamState, boolean outFinished) {
        this.stream = streamState;
        this.outFinished = outFinished;
        this.buffer = new Buffer2();
    }

    // Writes as much buffered data as the stream's write limit allows.
    public final void emitBuffered(boolean endStream) {
        long min;
        boolean lastFrame;
        StreamState streamState = this.stream;
        synchronized (streamState) {
            streamState.l.h();
            try {
                while (streamState.e >= streamState.f && !this.outFinished && !this.closed) {
                    int errorCode;
                    synchronized (streamState) {
                        errorCode = streamState.m;
                    }
                    if (errorCode != 0) {
                        break;
                    }
                    streamState.k();
                }
            } finally {
                streamState.l.l();
            }
            streamState.b();
            min = Math.min(streamState.f - streamState.e, this.buffer.e);
            streamState.e += min;
            // Marks the frame as last only when endStream was requested and the whole buffer fits
            // in this chunk.
            lastFrame = endStream && min == this.buffer.e;
        }
        // The write runs after the stream lock is released, so the counters above are not held
        // during I/O.
        this.stream.l.h();
        try {
            StreamState streamState2 = this.stream;
            streamState2.b.r(streamState2.a, lastFrame, this.buffer, min);
        } finally {
            this.stream.l.l();
        }
    }

    @Override // unnamed.tM
    public final IoTimeout c() {
        return this.stream.l;
    }

    @Override // unnamed.tM
    public final void close() {
        boolean noError;
        StreamState streamState = this.stream;
        byte[] emptyBytes = eR.a;
        synchronized (streamState) {
            // A second close returns before sending or flushing anything.
            if (this.closed) {
                return;
            }
            synchronized (streamState) {
                noError = streamState.m == 0;
            }
        }
        StreamState streamState2 = this.stream;
        if (!streamState2.j.d) {
            // Pending data drains with endStream set, so the final chunk carries the end flag.
            // With nothing pending and no error, an empty frame carries the flag alone.
            if (this.buffer.e > 0) {
                while (this.buffer.e > 0) {
                    emitBuffered(true);
                }
            } else if (noError) {
                streamState2.b.r(streamState2.a, true, null, 0L);
            }
        }
        synchronized (this.stream) {
            // Set only after the final frames are sent, under the stream lock.
            this.closed = true;
        }
        this.stream.b.flush();
        this.stream.a();
    }

    @Override // unnamed.tM
    public final void flush() {
        StreamState streamState = this.stream;
        byte[] emptyBytes = eR.a;
        synchronized (streamState) {
            streamState.b();
        }
        // Drains the whole buffer and flushes b after each chunk.
        while (this.buffer.e > 0) {
            emitBuffered(false);
            this.stream.b.flush();
        }
    }

    @Override // unnamed.tM
    public final void h(Buffer2 source, long byteCount) {
        Gv.l(source, "source");
        byte[] emptyBytes = eR.a;
        Buffer2 pending = this.buffer;
        pending.h(source, byteCount);
        // Sends once 16384 or more bytes are pending. Smaller remainders wait for flush or close.
        while (pending.e >= 16384) {
            emitBuffered(false);
        }
    }
}
