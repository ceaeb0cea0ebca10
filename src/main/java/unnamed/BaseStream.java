package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream that can seek to any position: forward by skipping, backward by returning to the
 * mark set at the start. buffer is the underlying stream, marked at position 0.
 */
public class BaseStream extends InputStream {
    public final DataInputStream buffer;
    public long position;

    public BaseStream(InputStream in) {
        this.buffer = new DataInputStream(in);
        this.buffer.mark(Integer.MAX_VALUE);
    }

    public void seek(long target) throws IOException {
        if (this.position > target) {
            this.position = 0;
            this.buffer.reset();
        } else {
            target -= this.position;
        }
        long left = target;
        while (left > 0) {
            long skipped = this.buffer.skip(left);
            if (skipped <= 0) {
                throw new EOFException();
            }
            left -= skipped;
            this.position += skipped;
        }
    }

    @Override
    public int read() throws IOException {
        int b = this.buffer.read();
        if (b >= 0) {
            this.position++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = this.buffer.read(b, off, len);
        if (n > 0) {
            this.position += n;
        }
        return n;
    }
}
