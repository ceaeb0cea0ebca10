/*
 * Response-body source over an HTTP/1 exchange codec that reads through the base source until it
 * returns -1, then marks itself finished and releases resources. Later reads return -1 without
 * touching the base, and reading after close throws. close releases resources only if the stream
 * did not finish, so between read and close releaseResources runs at most once.
 */
package unnamed;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.http1.Http1ExchangeCodec;
import okio.Buffer;

public final class SourceWrapper extends BaseSource {

    public boolean finished;

    public SourceWrapper(Http1ExchangeCodec owner) {
        super(owner);
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");

        if (!(byteCount >= 0L)) {

            String thrown = "byteCount < 0: " + byteCount;
            throw new IllegalArgumentException(thrown.toString());
        } else {
            if (!(this.closed == false)) {

                String error = "closed";
                throw new IllegalStateException(error.toString());
            } else if (this.finished) {
                return -1L;
            } else {
                long result = super.read(sink, byteCount);

                if (result == -1L) {
                    // Set before releaseResources so that a later close skips a second release.
                    this.finished = true;
                    this.releaseResources();
                    return -1L;
                }

                return result;
            }
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }

        if (!this.finished) {
            this.releaseResources();
        }

        this.closed = true;
    }
}
