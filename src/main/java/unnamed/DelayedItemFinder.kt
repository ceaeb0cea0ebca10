package unnamed

import com.galrenor.ai.ChatActivity

class DelayedItemFinder(
    private val activity: ChatActivity,
    private val sessionId: Long
) {

    /**
     * Returns the first user message of the session, or null when it has none or the session is
     * empty.
     */
    suspend operator fun invoke(): Message? {
        return activity.database.chatDao()
            .getSessionMessages(sessionId)
            .firstOrNull { it.isUserMessage }
    }
}
