package unnamed;

/**
 * Bytes over a whole array, read in place (the literal byte string that the shaded protobuf keeps
 * package-private). ByteSlice narrows it to a range.
 */
public abstract class ByteSequence {
    protected final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte byteAt(int i) {
        return this.bytes[i];
    }

    /** Copies the first n bytes to the start of target. */
    public void copyTo(int n, byte[] target) {
        System.arraycopy(this.bytes, 0, target, 0, n);
    }

    public byte internalByteAt(int i) {
        return this.bytes[i];
    }

    public int getOffset() {
        return 0;
    }

    public int size() {
        return this.bytes.length;
    }
}
