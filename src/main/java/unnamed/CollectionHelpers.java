package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Copies of collections that the caller may change without touching the original. */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** A changeable copy of the set, in its iteration order. */
    public static Set copyOf(Set set) {
        return new LinkedHashSet(set);
    }

    /** A changeable list of the collection's elements, in its iteration order. */
    public static ArrayList toArrayList(Collection collection) {
        return new ArrayList(collection);
    }
}
