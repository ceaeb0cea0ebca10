package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Fetches a single message by its id.
 */
class FetchMessageByIdJob(
    private val activity: ChatActivity,
    private val messageId: Long
) {
    /**
     * A null result from the DAO lookup passes straight through.
     */
    suspend fun run(): Message? {
        return activity.getDatabase().messageDao().getMessageById(messageId)
    }
}
