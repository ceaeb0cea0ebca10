package unnamed

import com.galrenor.ai.ChatActivity

internal class UsageReporter(
    private val chat: ChatActivity,
    private val timestamp: Long,
    private val message: Message
) {
    suspend operator fun invoke() {
        // Stores the chat's openSessionId together with the timestamp and message id.
        chat.database.chatDao().insertMessage(
            TimeQuery(timestamp, message.id, chat.openSessionId)
        )
    }
}
