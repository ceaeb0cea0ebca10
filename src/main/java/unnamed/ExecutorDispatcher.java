/*
 * Adapts a plain Executor into a coroutine dispatcher that also handles delays and timeouts.
 * Ordinary dispatch always goes to the executor, while timed work uses it only when it is a
 * ScheduledExecutorService and otherwise falls back to the kotlinx DefaultExecutor. A rejected
 * submission cancels the coroutine's Job with a CancellationException whose cause is the
 * rejection. Equality and hashing follow the identity of the wrapped executor, and closing shuts
 * it down only when it is an ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;

public final class ExecutorDispatcher extends ExecutorCoroutineDispatcher implements Delay {
    /**
     * close() shuts this executor down when it is an ExecutorService, which also affects any other
     * holder of the same executor.
     */
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        Method policyMethod = ScheduledExecutorPolicy.setRemoveOnCancelPolicyMethod;
        // failures while applying the policy are ignored
        try {
            // Only a ScheduledThreadPoolExecutor gets the reflective call; any other executor,
            // including a plain ScheduledExecutorService, is left as it is.
            ScheduledThreadPoolExecutor scheduledExecutor = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (scheduledExecutor != null) {
                Method method = ScheduledExecutorPolicy.setRemoveOnCancelPolicyMethod;
                // The cached method is null-checked, so when it is absent the step is skipped.
                if (method != null) {
                    method.invoke(scheduledExecutor, Boolean.TRUE);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public final Object delay(long timeMillis, Continuation continuation) {
        // Uses the Delay interface's default delay, which in kotlinx suspends through
        // scheduleResumeAfterDelay below.
        return Delay.DefaultImpls.delay(this, timeMillis, continuation);
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        try {
            this.executor.execute(block);
        } catch (RejectedExecutionException e) {
            CancellationException cause = new CancellationException("The task was rejected");
            cause.initCause(e);
            Job coroutineJob = (Job) context.get(Job.Key);
            // A context without a Job skips the cancel and goes straight to the IO dispatch.
            if (coroutineJob != null) {
                coroutineJob.cancel(cause);
            }
            Dispatchers.getIO().dispatch(context, block);
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        // An executor that is not an ExecutorService has nothing to shut down, so close() does
        // nothing for it.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object other) {
        // Compares by executor identity, so two dispatchers over the same executor object are
        // equal, which matches the identityHashCode below.
        return (other instanceof ExecutorDispatcher) && ((ExecutorDispatcher) other).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        Executor executor = this.executor;
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduledFuture = null;
        if (executorService != null) {
            try {
                scheduledFuture = executorService.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cause = new CancellationException("The task was rejected");
                cause.initCause(e);
                Job coroutineJob = (Job) context.get(Job.Key);
                if (coroutineJob != null) {
                    coroutineJob.cancel(cause);
                }
            }
        }
        final ScheduledFuture<?> future = scheduledFuture;
        // When nothing was scheduled, because the executor is not scheduled or it rejected the
        // task, DefaultExecutor takes over so the timeout still fires; cancel(false) never
        // interrupts a block that is already running.
        return scheduledFuture != null ? (DisposableHandle) () -> future.cancel(false) : DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation continuation) {
        Executor executor = this.executor;
        ScheduledExecutorService executorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture<?> scheduledFuture = null;
        if (executorService != null) {
            // resumeUndispatched skips a second dispatch when the continuation already runs on
            // this dispatcher.
            Runnable block = () -> continuation.resumeUndispatched(this, Unit.INSTANCE);
            try {
                scheduledFuture = executorService.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cause = new CancellationException("The task was rejected");
                cause.initCause(e);
                Job coroutineJob = (Job) continuation.getContext().get(Job.Key);
                if (coroutineJob != null) {
                    coroutineJob.cancel(cause);
                }
            }
        }
        if (scheduledFuture != null) {
            final ScheduledFuture<?> future = scheduledFuture;
            // Cancelling the coroutine also cancels the pending timer, so the executor never
            // resumes a continuation that was cancelled.
            continuation.invokeOnCancellation(cause -> { future.cancel(false); return Unit.INSTANCE; });
            return;
        }
        // Reached when there is no scheduled executor or the schedule was rejected.
        DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
    }
}
