package unnamed

import android.view.View
import androidx.compose.ui.platform.`WindowRecomposer_androidKt$createLifecycleAwareWindowRecomposer$2`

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
    val lifecycle: LifecycleHolder,
    val lifecycleObserver: `WindowRecomposer_androidKt$createLifecycleAwareWindowRecomposer$2`,
    val view: View
) {
    /**
     * This never returns normally; callers always see an exception.
     */
    suspend operator fun invoke() {
        var childJob: TaskHandle? = null

        try {
            CommonUtils.requireRunning(job = relay.job)
            // Nothing runs after the check; this path always ends with a failure.
            throw NullPointerException()
        } finally {
            childJob?.cancel(null)
            // This sits in finally, so the observer is removed whether requireRunning throws, the
            // explicit throw runs, or the coroutine is cancelled.
            lifecycle.currentLifecycle().remove(lifecycleObserver)
        }
    }
}
