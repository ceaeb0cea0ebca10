package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * Implementations are readable both through these typed reads and as an NIO channel.
 */
public interface BufferedSource extends RawByteSource, ReadableByteChannel {
    String readLine();

    Buffer2 buffer();

    boolean exhausted();

    void readFully(Buffer2 sink, long byteCount);

    long readLong() throws EOFException;

    String readString(Charset charset);

    short readShort() throws EOFException;

    void require(long byteCount) throws EOFException;

    InputStream inputStream();

    /**
     * readByteString and indexOf both use MultipartBodyBoundary as the byte-string type.
     */
    MultipartBodyBoundary readByteString(long byteCount) throws EOFException;

    String readUtf8(long byteCount);

    void skip(long byteCount);

    long indexOf(MultipartBodyBoundary bytes);

    byte readByte();

    int readInt();

    boolean request(long byteCount);

    int select(SelectOptions options);
}
