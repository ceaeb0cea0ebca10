package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Queries with openSessionId as it is at call time.
 */
suspend fun pollDelayCoroutine(host: ChatActivity) = host.getDatabase().chatDao().getSessionMessages(host.openSessionId)
