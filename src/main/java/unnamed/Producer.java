package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Single-method callback that takes a value together with a Continuation passed as continuation.
 */
public interface Producer {
    Object apply(Object value, Continuation continuation);
}
