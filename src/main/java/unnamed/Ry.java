/*
 * List-field operations for a message object: freezing a list, merging another message's list into
 * it, and giving out a list that can be written. Lists are read through XQ.c and written through
 * XQ.v at the given offset. The mutable flag on ManagedList decides whether a list is changed in
 * place or replaced by the result of slice.
 */
package unnamed;

import java.util.List;

public final class Ry extends FieldSchema {
    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        ((ManagedList) ((IndexedList) XQ.c.getObject(offset, message))).mutable = false;
    }

    @Override
    public final void mergeListAt(long offset, Object message, Object other) {
        UnsafeAccess unsafeAccess = XQ.c;
        IndexedList indexedList = (IndexedList) unsafeAccess.getObject(offset, message);
        List list = (IndexedList) unsafeAccess.getObject(offset, other);
        int size = indexedList.size();
        int otherSize = list.size();
        // Items are appended only when both lists have items; if this list is frozen, they go into
        // a slice sized size + otherSize. When this list is empty, other's list object itself is
        // stored.
        if (size > 0 && otherSize > 0) {
            if (!((ManagedList) indexedList).mutable) {
                indexedList = indexedList.slice(otherSize + size);
            }
            indexedList.addAll(list);
        }
        if (size > 0) {
            list = indexedList;
        }
        XQ.v(offset, message, list);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        IndexedList indexedList = (IndexedList) XQ.c.getObject(offset, message);
        if (!((ManagedList) indexedList).mutable) {
            int size = indexedList.size();
            // slice gets 10 for an empty list, otherwise twice the size, so 4 items give 8. The
            // result is stored, then returned.
            IndexedList slice = indexedList.slice(size == 0 ? 10 : size * 2);
            XQ.v(offset, message, slice);
            return slice;
        }
        return indexedList;
    }
}
