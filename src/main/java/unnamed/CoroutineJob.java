/*
 * Declares a cancellable unit of work that is also a coroutine-context element. It can be started,
 * cancelled, joined through a Continuation, queried for active or cancelled state, linked to
 * parent and child jobs, and given completion handlers that return DisposableHandles.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface CoroutineJob extends CoroutineContext.Element {
    CancellationException getCancellationException();

    DisposableHandle invokeOnCompletion(Function1 handler);

    DisposableHandle invokeOnCompletionWithOptions(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    boolean isActive();

    boolean isCancelled();

    boolean start();

    void cancel(CancellationException cause);

    ChildHandle attachChild(ChildJob child);

    Object join(Continuation continuation);

    CoroutineJob getParent();
}
