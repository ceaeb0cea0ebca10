package unnamed;

import java.util.AbstractList;

/**
 * Base of the array-backed message lists: a list stays mutable until mutable is cleared, after
 * which every mutator throws.
 */
public abstract class ManagedList extends AbstractList implements IndexedList {
    public boolean mutable = true;

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
