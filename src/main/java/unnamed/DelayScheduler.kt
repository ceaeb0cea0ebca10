package unnamed

import kotlinx.coroutines.CancellableContinuation

/** A dispatcher that can schedule delays itself (AppHelpers.delayOf). */
interface DelayScheduler {
    /** Resumes [continuation] after [timeMillis] ms. */
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
