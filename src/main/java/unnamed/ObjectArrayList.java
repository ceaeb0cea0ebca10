/*
 * Keeps list elements in the first count slots of an Object array and grows the array by half plus
 * one when it is full. Each mutator first calls ensureMutable and bumps modCount after changing
 * contents. Index checks throw IndexOutOfBoundsException naming the index and the current size.
 * EMPTY is a shared zero-capacity instance marked immutable.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends ManagedList implements RandomAccess {
    public static final ObjectArrayList EMPTY;
    /**
     * Array length is the capacity; only indexes below count hold elements.
     */
    public Object[] elements;

    public int count;

    public ObjectArrayList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public final void add(int index, Object element) {
        ensureMutable();
        // index may equal count, which appends at the end.
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException(PreconditionsUtil.buildIndexMessage(index, "Index:", ", Size:") + count);
        }

        if (count < elements.length) {
            // Shift the tail right to make room
            System.arraycopy(elements, index, elements, index + 1, count - index);
        } else {
            // Array is full, grow it while inserting
            int size = count * 3 / 2 + 1;
            // The new length is count*3/2+1, so a full 4-slot array becomes 7 and an empty one
            // becomes 1. Copying in two parts leaves the slot at index free without a second
            // shift.
            Object[] array = new Object[size];
            System.arraycopy(elements, 0, array, 0, index);
            System.arraycopy(this.elements, index, array, index + 1, count - index);
            this.elements = array;
        }

        elements[index] = element;
        count++;
        modCount++;
    }

    @Override
    public final IndexedList slice(int size) {
        // size becomes the new array's capacity and must be at least count; the copy shares
        // element references with this list.
        if (size < count) {
            throw new IllegalArgumentException();
        }
        Object[] array = Arrays.copyOf(elements, size);
        return new ObjectArrayList(array, count);
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return elements[index];
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException(PreconditionsUtil.buildIndexMessage(index, "Index:", ", Size:") + count);
        }
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object obj = elements[index];
        // Removing the last element needs no shift.
        if (index < count - 1) {
            System.arraycopy(elements, index + 1, elements, index, count - index - 1);
        }
        count--;
        modCount++;
        return obj;
    }

    @Override
    public final Object set(int index, Object value) {
        ensureMutable();
        checkIndex(index);
        Object obj = elements[index];
        elements[index] = value;
        modCount++;
        return obj;
    }

    @Override
    public final int size() {
        return count;
    }

    @Override
    public final boolean add(Object element) {
        ensureMutable();
        if (count == elements.length) {
            // Resize to 1.5x + 1
            int size = count * 3 / 2 + 1;
            Object[] array = Arrays.copyOf(elements, size);
            this.elements = array;
        }

        elements[count++] = element;
        modCount++;
        return true;
    }

    static {
        EMPTY = new ObjectArrayList(new Object[0], 0);
        // mutable is set false so the ensureMutable check that each mutator begins with treats
        // this shared instance as immutable.
        EMPTY.mutable = false;
    }
}
