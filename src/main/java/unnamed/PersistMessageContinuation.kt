/*
 * Stores a copy of the message carrying the new content through the chat DAO.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun persistMessageContinuation(message: Message, activity: ChatActivity, content: String) {
    val dao = activity.database.chatDao()
    dao.insertSession(message.copy(content = content))
}
