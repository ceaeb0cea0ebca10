/*
 * Declares a byte source on top of an okio Source that is also a ReadableByteChannel, readable as
 * single bytes, fixed-width integers, strings, lines and ByteStrings. buffer exposes the
 * underlying Buffer, and select matches the next bytes against an Options set.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {
    String readLine();

    Buffer buffer();

    boolean exhausted();

    void readFully(Buffer sink, long byteCount);

    long readLong() throws EOFException;

    String readString(Charset charset);

    short readShort() throws EOFException;

    /**
     * require declares EOFException when the bytes cannot be had, while request below reports the
     * same question as a boolean.
     */
    void require(long byteCount) throws EOFException;

    InputStream inputStream();

    /**
     * readByteString and indexOf both use ByteString as the byte-string type.
     */
    ByteString readByteString(long byteCount) throws EOFException;

    String readUtf8(long byteCount);

    void skip(long byteCount);

    /**
     * Returns a long position of the given bytes within the source.
     */
    long indexOf(ByteString bytes);

    byte readByte();

    int readInt();

    /**
     * Boolean counterpart to require: answers whether byteCount bytes can be supplied instead of
     * throwing.
     */
    boolean request(long byteCount);

    int select(Options options);
}
