/*
 * Declares hooks for transforming and mapping values, judging whether a throwable is retryable,
 * and reporting results.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface FutureHandler {
    Object transform(Continuation continuation, Object obj);

    boolean isRetryable(Throwable th);

    Object mapValue(Object obj);

    void onResult(ActionHandler actionHandler);

    boolean isDone();
}
