/*
 * Drains a Kotlin Sequence into a List: an immutable empty or single-element list for zero or one
 * elements, and a growable ArrayList otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

public abstract class IterableUtils {

    public static List toList(Sequence source) {
        Iterator iterator = source.iterator();
        if (iterator.hasNext()) {
            Object element = iterator.next();
            if (!iterator.hasNext()) {
                // Checking hasNext after the first element avoids an ArrayList for one element.
                return CollectionsKt.listOf(element);
            } else {
                ArrayList list = new ArrayList();
                list.add(element);

                do {
                    list.add(iterator.next());
                } while (iterator.hasNext());

                return list;
            }
        } else {
            return CollectionsKt.emptyList();
        }
    }
}
