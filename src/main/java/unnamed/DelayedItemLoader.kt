/*
 * Fetches one chat session by its id from the activity's chat DAO.
 */
package unnamed

import com.galrenor.ai.ChatActivity

class DelayedItemLoader(
    private val activity: ChatActivity,
    private val sessionId: Long
) {

suspend operator fun invoke(): ChatSession? {
    return activity.database.chatDao().getSessionById(sessionId)
}
}
