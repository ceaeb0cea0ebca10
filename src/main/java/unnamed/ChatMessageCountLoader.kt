package unnamed

import com.galrenor.ai.ChatActivity

// Loads the child messages that are answers (not user messages), in display order.
internal suspend fun loadChildMessages(chatId: Long, chatContext: ChatActivity): List<Message> {
    return chatContext.database.chatDao()
        .getChildMessages(chatId)
        .filterNot { it.isUserMessage }
        .sortedWith(compareBy { it.timestamp })
}
