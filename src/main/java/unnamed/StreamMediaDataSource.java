/*
 * Adapts a seekable BaseStream to Android's MediaDataSource, reporting an unknown size (-1) and
 * tracking the stream position so that sequential reads need no seek. readAt seeks only when the
 * requested position differs from the tracked one, and reads no more than the stream's buffer
 * reports as available.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {

    public final BaseStream stream;
    /**
     * The position the stream will read from next. It is -1 after an error or end of data, which
     * forces a seek on the next read.
     */
    public long position;

    public StreamMediaDataSource(BaseStream baseStream) {
        this.stream = baseStream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        if (position < 0) {
            return -1;
        }
        try {
            long p = this.position;
            BaseStream baseStream = this.stream;
            int readNow;
            if (p != position) {
                // A forward request at or beyond the buffered data after the current position gets
                // end of data instead of a seek. Example: at 100 with 50 available, a request at
                // 150 returns -1, while one at 120 seeks.
                if (p >= 0 && position >= p + baseStream.buffer.available()) {
                    return -1;
                }

                baseStream.seek(position);
                this.position = position;
            }
            int available = baseStream.buffer.available();
            if (length > available) {
                // The length is capped at the available bytes, so a read may return fewer bytes
                // than asked for.
                length = baseStream.buffer.available();
            }
            readNow = baseStream.read(buffer, offset, length);
            if (readNow < 0) {
                this.position = -1;
                return -1;
            }
            this.position = this.position + readNow;
            return readNow;
        } catch (IOException unused) {
            // I/O errors are reported as end of data (-1) and the tracked position is discarded.
            this.position = -1;
            return -1;
        }
    }
}
