package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.sync.withLock

internal suspend fun lockedTask(service: ChatActivity) {
        // Concurrent callers wait here, so updateFlowItems calls never overlap.
        return service.flowState.withLock {
            // Runs the update while holding the activity's mutex
            updateFlowItems(service)
        }
    }

/** The launch block that runs the function above; callers construct it by this name. */
class LockedTask(private val service: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = lockedTask(service)
}
