/*
 * Resumes a suspended coroutine after a delay, on one lazily created daemon thread shared through
 * INSTANCE; cancelling the continuation cancels its pending task.
 */
package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** The delay support used when the context's interceptor has none: one daemon timer thread. */
enum class DefaultDelayScheduler : DelayScheduler {
    INSTANCE;

    private val timer: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "DefaultDelay").apply { isDaemon = true } }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // The isActive check skips resuming a continuation that was cancelled or completed before
        // the timer fired.
        val task = timer.schedule({ if (continuation.isActive) continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        continuation.invokeOnCancellation { task.cancel(false) }
    }
}
