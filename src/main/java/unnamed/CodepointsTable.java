/*
 * Reads one element of a table vector from a byte buffer in which tables, vectors and fields are
 * linked by relative 32-bit offsets, with index choosing the element. getTable moves a per-thread
 * GlyphMetadata cursor onto that element's table. getCodepoint, getCodepointCount and toString
 * each call getTable and then read an int vector field from wherever the cursor points. Every
 * instance on a thread shares that cursor, so a table returned by getTable stays valid only until
 * the next getTable call on the same thread.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CodepointsTable {
    public volatile int cachedSlot;
    public final AdConfig buffer;
    public final int index;
    public static final ThreadLocal localBuffer;

    public CodepointsTable(AdConfig buffer, int index) {
        this.buffer = buffer;
        this.index = index;
    }

    // Positions the thread-local metadata entry on this item's table
    public final GlyphMetadata getTable() {
        ThreadLocal threadLocal = localBuffer;
        GlyphMetadata entry = (GlyphMetadata) threadLocal.get();
        if (entry == null) {
            entry = new GlyphMetadata(2);
            threadLocal.set(entry);
        }
        BufferTable list = (MetadataListTable) this.buffer.payload;
        int offset = list.fieldOffset(6);
        // A zero offset means the vector field is absent; the cursor is then returned unmoved,
        // still on whatever table it held before.
        if (offset != 0) {
            int vectorField = offset + list.position;
            // Adding 4 skips the vector's length word: vectorField 108 holding 20 puts the length
            // at 128 and element 0 at 132.
            int vectorStart = ((ByteBuffer) list.data).getInt(vectorField) + vectorField + 4;
            int elementPos = this.index * 4 + vectorStart;
            // Each element is itself an offset relative to its own position.
            int tablePos = ((ByteBuffer) list.data).getInt(elementPos) + elementPos;
            ByteBuffer data = (ByteBuffer) list.data;
            entry.data = data;
            short tableSize;
            if (data != null) {
                entry.position = tablePos;
                // The table's first int, subtracted from its position, locates its vtable, whose
                // first short becomes vtableSize.
                int start = entry.vtableStart = tablePos - data.getInt(tablePos);
                tableSize = ((ByteBuffer) entry.data).getShort(start);
            } else {
                tableSize = 0;
                entry.position = 0;
                entry.vtableStart = 0;
            }
            entry.vtableSize = tableSize;
        }

        return entry;
    }

    public final int getCodepoint(int i) {
        BufferTable table = this.getTable();
        int offset = table.fieldOffset(16);
        int codepoint;
        if (offset != 0) {
            ByteBuffer data = (ByteBuffer) table.data;
            int vectorField = offset + table.position;
            codepoint = data.getInt(i * 4 + (data.getInt(vectorField) + vectorField + 4));
        } else {
            codepoint = 0;
        }

        return codepoint;
    }

    public final int getCodepointCount() {
        BufferTable table = getTable();
        int offset = table.fieldOffset(16);
        int count;
        if (offset != 0) {
            int vectorField = offset + table.position;
            int vectorPos = ((ByteBuffer) table.data).getInt(vectorField) + vectorField;
            count = ((ByteBuffer) table.data).getInt(vectorPos);
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");

        BufferTable table = getTable();
        int offset = table.fieldOffset(4);
        sb.append(Integer.toHexString(offset != 0 ? ((ByteBuffer) table.data).getInt(offset + table.position) : 0));
        sb.append(", codepoints:");
        int count = getCodepointCount();
        for (int i = 0; i < count; i++) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
        }

        return sb.toString();
    }

    static {
        localBuffer = new ThreadLocal();
    }

}
