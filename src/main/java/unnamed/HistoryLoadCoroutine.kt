package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Reloads the input history list of the drawer (without scrolling it). */
class HistoryLoadCoroutine(private val controller: HistoryController, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.launchSync(false)
    }
}
