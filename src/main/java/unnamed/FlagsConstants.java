/*
 * A coroutine-context element type that carries one constant, NO_FLAGS, equal to zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface FlagsConstants extends CoroutineContext.Element {
    public static final int NO_FLAGS = 0;
}
