/*
 * A Producer that forwards each value to FutureHandler.transform with the continuation first. It
 * passes the suspension marker through and returns Unit once the call completes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingEmitter implements Producer {
    public final FutureHandler delegate;

    public SuspendingEmitter(FutureHandler futureHandler) {
        this.delegate = futureHandler;
    }

    @Override
    public final Object apply(Object obj, Continuation continuation) {
        Object transform = this.delegate.transform(continuation, obj);
        // Returning COROUTINE_SUSPENDED tells the calling coroutine to suspend. Any other result
        // is discarded in favor of Unit.
        if (transform == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return transform;
        }
        return Unit.INSTANCE;
    }
}
