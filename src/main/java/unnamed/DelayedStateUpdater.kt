package unnamed

import android.content.Context
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.PriceState as StateSnapshot
import unnamed.PriceStore as StateStore

/**
 * Fetches the state, giving up after [seconde] seconds, and publishes it.
 * On timeout or failure only the loading flag is cleared.
 */
suspend fun delayedStateUpdater(seconde: Long, limiteee: Boolean, context: Context) {
    try {
        // The timeout is in milliseconds, so 5 seconds gives 5000. A timeout also yields null.
        val updHistory = withTimeoutOrNull(seconde * 1000) { fetchStateUpdate(context) }
        if (updHistory != null) {
            StateStore.state.value = StateSnapshot(
                "0${StateStore.format(updHistory.amount)}",
                updHistory.label,
                updHistory.amount,
                false,
                true,
                false
            )
        } else {
            StateStore.state.value = StateStore.state.value.copyWithLoading(false)
        }
    } catch (e: Exception) {
        // Any exception from the fetch only clears loading and keeps the previous values.
        StateStore.state.value = StateStore.state.value.copyWithLoading(false)
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class DelayedStateUpdater(private val seconde: Long, private val limiteee: Boolean, private val context: Context, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = delayedStateUpdater(seconde, limiteee, context)
}
