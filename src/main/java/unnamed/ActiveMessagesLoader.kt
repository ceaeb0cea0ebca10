/*
 * Loads a chat's child messages from the database and returns only the non-user ones, oldest
 * first.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun ChatActivity.getActiveMessages(chatId: Long): List<Message> {
    val db = getDatabase()
    val children = db.chatDao().getChildMessages(chatId)
    val aiMessages = children.filter { !it.isUser }
    return aiMessages.sortedBy { it.timestamp }
}
