/*
 * Read-only window onto another list: index i reads the parent at offset plus i. The size is fixed
 * when the view is built and does not follow later changes to the parent.
 */
package unnamed;

import java.util.RandomAccess;
import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;

public final class SubListView extends AbstractList implements RandomAccess {
    public final AbstractList parent;
    public final int offset;
    public final int subSize;

    public SubListView(AbstractList list, int fromIndex, int toIndex) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.parent = list;
        this.offset = fromIndex;
        // Rejects fromIndex below 0, toIndex above the parent size, or fromIndex greater than
        // toIndex. The range runs from fromIndex up to but not including toIndex.
        AbstractList.Companion.checkRangeIndexes$kotlin_stdlib(fromIndex, toIndex, list.size());
        // For example, fromIndex 3 and toIndex 7 give a size of 4. Equal indexes give an empty
        // view.
        this.subSize = toIndex - fromIndex;
    }

    @Override // kotlin.collections.AbstractList
    public final int getSize() {
        return this.subSize;
    }

    @Override // kotlin.collections.AbstractList, java.util.List
    public final Object get(int i) {
        int size = this.subSize;
        if (!(i >= 0 && i < size)) {
            throw new IndexOutOfBoundsException(PreconditionsUtil.j(i, size, "index: ", ", size: "));
        }
        // With offset 3, index 2 reads parent index 5.
        return this.parent.get(this.offset + i);
    }
}
