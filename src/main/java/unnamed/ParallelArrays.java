/*
 * Allocates two arrays of the same given length; a negative size throws
 * NegativeArraySizeException.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ParallelArrays {
    public final Object[] values;
    public final ValueProvider2[] entries;

    public ParallelArrays(int size, CoroutineContext context) {
        this.values = new Object[size];
        this.entries = new ValueProvider2[size];
    }
}
