package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs on IO when the chat screen is destroyed: a stealth chat is not kept, so its session and
 * messages are deleted.
 */
class CleanupOnDestroyTask(private val activity: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isStealthMode) return
        val sessionId = activity.chatSession?.id ?: return
        activity.database.chatDao().deleteSessionWithMessages(sessionId)
    }
}
