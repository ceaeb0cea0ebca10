/*
 * Collects every CoroutineExceptionHandler provider found by ServiceLoader, using that interface's
 * own class loader, into a list built once at class initialisation.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.CoroutineExceptionHandler;

public abstract class IteratorLists {
    public static final List<CoroutineExceptionHandler> items;

    static {
        Iterator iterator = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        Sequence sequence = new IterableWrapper(1, iterator);
        // constrainOnce allows the iterator-backed sequence to be walked a single time, and toList
        // reads every provider now; with none registered the list is empty.
        items = SequencesKt.toList(SequencesKt.constrainOnce(sequence));
    }
}
