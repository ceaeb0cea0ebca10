/*
 * UTF-8 helpers: counting the bytes a CharSequence needs, packing the bytes of a truncated
 * sequence into one int, and checking a byte range through a processor picked once at class load.
 * Packed results use -1 for malformed input.
 */
package unnamed;

public abstract class Utf8 {
    public static final ZQ implementation;

    /**
     * index is just past the lead byte and limit is the end. Zero, one or two bytes may remain;
     * any other count fails with AssertionError.
     */
    public static int partialCodePoint(byte[] bytes, int index, int limit) {
        byte b = bytes[index - 1];
        int remaining = limit - index;
        if (remaining == 0) {
            if (b > -12) {
                return -1;
            }
            return b;
        }
        if (remaining != 1) {
            if (remaining == 2) {
                return threeByteCode(b, bytes[index], bytes[index + 1]);
            }
            throw new AssertionError();
        }
        return twoByteCode(b, bytes[index]);
    }

    public static int encodedLength(CharSequence charSequence) {
        int length = charSequence.length();
        int index = 0;
        // The ASCII prefix costs one byte per char, which is already counted by starting the total
        // at length.
        while (index < length && charSequence.charAt(index) < 128) {
            index++;
        }
        int utf8Length = length;
        while (index < length) {
            char charAt = charSequence.charAt(index);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 only for c above 127: 'é' (233) gives -106, so one extra
                // byte and two in all.
                utf8Length += (127 - charAt) >>> 31;
                index++;
            } else {
                int fullLength = charSequence.length();
                int extra = 0;
                while (index < fullLength) {
                    char current = charSequence.charAt(index);
                    if (current < 2048) {
                        extra += (127 - current) >>> 31;
                        index++;
                    } else {
                        extra += 2;
                        // A valid surrogate pair adds 2 to its two chars, for four bytes in all; a
                        // lone surrogate throws aR with its index.
                        if (55296 <= current && current <= 57343) {
                            if (Character.codePointAt(charSequence, index) < 65536) {
                                throw new aR(index, fullLength);
                            }
                            index++;
                        }
                        index++;
                    }
                }
                utf8Length += extra;
            }
        }
        // A total that wrapped past the int range ends below length; the message adds 2^32 to show
        // the true count.
        if (utf8Length >= length) {
            return utf8Length;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
    }

    public static int twoByteCode(int first, int second) {
        // Bytes are signed: a lead above -12, or a second byte above -65 (outside the continuation
        // range -128..-65), is malformed.
        if (first > -12 || second > -65) {
            return -1;
        }
        return first ^ (second << 8);
    }

    public static int threeByteCode(int first, int second, int third) {
        if (first > -12 || second > -65 || third > -65) {
            return -1;
        }
        return first ^ ((second << 8) ^ (third << 16));
    }

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        return implementation.o(bytes, index, limit) == 0;
    }

    static {
        ZQ processor;
        if (XQ.e && XQ.d && !z9.a()) {
            processor = new ZQ(1);
        } else {
            processor = new ZQ(0);
        }
        implementation = processor;
    }
}
