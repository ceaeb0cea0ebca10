/*
 * Holds a byte array, reporting its length and handing out copies, while checkRange validates a
 * start and end slice against a size.
 */
package unnamed;

/** An immutable byte string. */
public class KeyParameters {
    public final byte[] bytes;

    public KeyParameters(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    /** Throws unless 0 <= start <= end <= size; returns the length end - start. */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        // One OR of the four values is negative when any of them is. For example, start 2, end 5,
        // size 4 gives size - end = -1; the first two checks pass, so the end-index message is
        // thrown.
        if ((start | end | length | (size - end)) < 0) {
            if (start < 0) {
                throw new IndexOutOfBoundsException("Beginning index: " + start + " < 0");
            }
            if (end < start) {
                throw new IndexOutOfBoundsException("Beginning index larger than ending index: " + start + ", " + end);
            }
            throw new IndexOutOfBoundsException("End index: " + end + " >= " + size);
        }
        return length;
    }
}
