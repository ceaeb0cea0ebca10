package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ContextElement {
    CancellationException getCancellationException();

    DisposableHandle invokeOnCompletion(CompletionCallback handler);

    /**
     * Takes the same handler as invokeOnCompletion plus two boolean options.
     */
    DisposableHandle invokeOnCompletionWithOptions(boolean onCancelling, boolean invokeImmediately, CompletionCallback handler);

    boolean isActive();

    boolean isCancelled();

    boolean start();

    void cancel(CancellationException cause);

    ChildLink attachChild(AttachableChild child);

    Object join(ResumeContinuation2 continuation);

    /**
     * Returns the job this one is attached under.
     */
    CoroutineJob getParent();
}
