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
