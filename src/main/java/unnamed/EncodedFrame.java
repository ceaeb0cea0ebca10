/*
 * Holds an integer code, a byte payload and a compressed flag; the payload array is stored as
 * given, not copied.
 */
package unnamed;

public final class EncodedFrame {

    public final int code;

    public final byte[] payload;

    public final boolean compressed;

    public EncodedFrame(int code, byte[] payload, boolean compressed) {
        this.code = code;
        this.payload = payload;
        this.compressed = compressed;
    }
}
