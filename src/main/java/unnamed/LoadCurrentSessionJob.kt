package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Loads the messages of the current session from the database.
 */
class LoadCurrentSessionJob(
    private val activity: ChatActivity
) {
    suspend fun run(): Any? {
        val db = activity.getDatabase()

        // openSessionId serves as the session id for this lookup.
        val sessionId = activity.openSessionId
        return db.messageDao().getSessionMessages(sessionId)
    }
}
