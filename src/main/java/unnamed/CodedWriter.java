/*
 * Builds protobuf-encoded bytes in an in-memory buffer that size and toByteArray read back. A tag
 * is the field number shifted left three bits with the wire type in the low bits, written as a
 * varint, so field 1 with wire type 2 gives 0x0A.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Writes protobuf wire format: tags, varints, fixed-width values and length-prefixed bytes. */
public class CodedWriter {
    public final ByteArrayOutputStream out = new ByteArrayOutputStream();
    public CacheStore2 owner;

    public int size() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    public void writeByteNoTag(byte value) {
        out.write(value);
    }

    public void writeUInt32NoTag(int value) {
        // Masking to an unsigned long keeps a negative int at five bytes, so -1 becomes FF FF FF
        // FF 0F.
        writeVarint(value & 0xFFFFFFFFL);
    }

    /** Negative values are sign-extended to ten bytes, as protobuf writes int32. */
    public void writeInt32NoTag(int value) {
        writeVarint(value);
    }

    public void writeBytesNoTag(KeyParameters value) {
        byte[] bytes = value.toByteArray();
        writeUInt32NoTag(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        for (int i = 0; i < 4; i++) {
            // Bytes go out least significant first, and write keeps only the low eight bits of
            // each shifted value.
            out.write(value >>> (8 * i));
        }
    }

    /**
     * Here the value comes before the field number, the reverse of writeFixed32.
     */
    public void writeFixed64(long value, int fieldNumber) {
        writeTag(fieldNumber, 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (value >>> (8 * i)));
        }
    }

    public void writeVarint64(long value, int fieldNumber) {
        writeTag(fieldNumber, 0);
        writeVarint(value);
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            // Each byte carries seven bits, low bits first, with the top bit set while more
            // follow; the unsigned shift makes a negative long end after ten bytes, and 300 writes
            // AC 02.
            value >>>= 7;
        }
        out.write((int) value);
    }
}
