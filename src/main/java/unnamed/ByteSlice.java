/*
 * Exposes a window of a byte array as a byte sequence: the window starts at offset and holds
 * length bytes, its bounds are passed to KeyParameters.checkRange once in the constructor, and
 * every read adds offset to the index.
 */
package unnamed;

public final class ByteSlice extends ByteSequence {
    public final int offset;
    public final int length;

    public ByteSlice(byte[] bArr, int i, int i2) {
        super(bArr);
        KeyParameters.checkRange(i, i + i2, bArr.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final byte byteAt(int i) {
        // OR-ing i with length-(i+1) is negative exactly when i < 0 or i >= length; with length 4,
        // i=4 gives 4|-1, which is negative, so the read is refused.
        if (((i | (this.length - (i + 1))) < 0) == false) {
            return this.bytes[this.offset + i];
        }
        if (i < 0) {
            throw new ArrayIndexOutOfBoundsException(PreconditionsUtil.concat("Index < 0: ", i));
        }
        throw new ArrayIndexOutOfBoundsException(PreconditionsUtil.concatPair(i, this.length, "Index > length: ", ", "));
    }

    @Override
    public final void copyTo(int i, byte[] bArr) {
        System.arraycopy(this.bytes, this.offset, bArr, 0, i);
    }

    @Override
    public final byte internalByteAt(int i) {
        return this.bytes[this.offset + i];
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
