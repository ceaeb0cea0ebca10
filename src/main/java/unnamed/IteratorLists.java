package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class IteratorLists {
    public static final List items;

    static {
        Iterator iterator = dy.entryIterator();
        Gv.l(iterator, "<this>");
        ElementSequence sequence = new IterableWrapper(1, iterator);
        // The sequence is wrapped in OnceSequence unless it already is one, so it is never wrapped
        // twice.
        items = iL.o(!(sequence instanceof OnceSequence) ? new OnceSequence(sequence) : sequence);
    }
}
