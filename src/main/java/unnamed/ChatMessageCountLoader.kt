package unnamed

import com.galrenor.ai.ChatActivity

// Loads the child messages that are not deleted, in display order.
internal suspend fun loadChildMessages(chatId: Long, chatContext: ChatActivity): List<Message> {
    return chatContext.database.chatDao()
        .getChildMessages(chatId)
        .filterNot { it.deleted }
        .sortedWith(MessageOrder(0))
}
