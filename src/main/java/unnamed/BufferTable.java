package unnamed;

import java.nio.ByteBuffer;

/** A flatbuffer table: the buffer, the table position, and its vtable start and size. */
public class BufferTable {
    public Object data;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The offset of field vtableOffset from the table position, or 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        if (vtableOffset < vtableSize) {
            return ((ByteBuffer) data).getShort(vtableStart + vtableOffset);
        }
        return 0;
    }
}
