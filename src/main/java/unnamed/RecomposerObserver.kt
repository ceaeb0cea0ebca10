package unnamed

import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * Checks the job of [relay] and, however that ends, cancels the child task
 * (if present) and removes [lifecycleObserver] from the lifecycle of [lifecycle].
 *
 * @property relay The [FlowRelay] whose job is checked.
 * @property lifecycle The [LifecycleHolder] whose lifecycle holds the observer.
 * @property lifecycleObserver The observer removed when this coroutine ends.
 * @property view The view the observer belongs to.
 */
class RecomposerObserver(
    val relay: FlowRelay,
    val lifecycle: LifecycleOwner,
    val lifecycleObserver: LifecycleObserver,
    val view: View
) {
    /**
     * This never returns normally; callers always see an exception.
     */
    suspend operator fun invoke() {
        var childJob: Job? = null

        try {
            relay.job?.ensureActive()
            // Nothing runs after the check; this path always ends with a failure.
            throw NullPointerException()
        } finally {
            childJob?.cancel(null)
            // This sits in finally, so the observer is removed whether requireRunning throws, the
            // explicit throw runs, or the coroutine is cancelled.
            lifecycle.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}
