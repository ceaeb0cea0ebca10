package unnamed;

import java.util.RandomAccess;

public final class SubListView extends BaseList implements RandomAccess {
    public final BaseList parent;
    public final int offset;
    public final int subSize;

    /**
     * The range is checked once, against the parent's size at construction. Later reads go to the
     * parent live.
     */
    public SubListView(BaseList list, int fromIndex, int toIndex) {
        super();
        Gv.l(list, "list");
        this.parent = list;
        this.offset = fromIndex;
        AppHelpers.checkRange(fromIndex, toIndex, list.f());
        this.subSize = toIndex - fromIndex;
    }

    @Override // unnamed.BaseList
    public final int f() {
        return this.subSize;
    }

    @Override // unnamed.BaseList, java.util.List
    public final Object get(int i) {
        int size = this.subSize;
        if (!(i >= 0 && i < size)) {
            throw new IndexOutOfBoundsException(PreconditionsUtil.j(i, size, "index: ", ", size: "));
        }
        // Index i maps to parent position offset + i. For example, fromIndex 3 and get(1) read
        // parent.get(4).
        return this.parent.get(this.offset + i);
    }
}
