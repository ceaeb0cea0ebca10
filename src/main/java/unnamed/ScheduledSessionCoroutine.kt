package unnamed

import com.galrenor.ai.ChatActivity

/**
 * The position value is passed unchanged to loadSession as a session id.
 */
internal suspend fun ChatActivity.runScheduledSession(selectedPosition: Long) {
    loadSession(selectedPosition)
}

/** The launch block that runs the function above; callers construct it by this name. */
class ScheduledSessionCoroutine(private val selectedPosition: Long, completion: kotlin.coroutines.Continuation<*>?, private val chat: ChatActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = chat.runScheduledSession(selectedPosition)
}
