package unnamed

import com.galrenor.ai.ChatActivity

// Regenerating an answer makes a new branch: another reply to the same user message; the chosen
// reply of each user message is kept in branch_selections.

suspend fun findMessageById(chat: ChatActivity, id: Long): Message? = chat.database.chatDao().getMessageById(id)

suspend fun findParentMessage(chat: ChatActivity, id: Long): Message? = chat.database.chatDao().getMessageById(id)

/**
 * The branch state of the user message [messageId]: the reply chosen so far (null when none was
 * chosen) and the messages of the chat that come after the user message.
 */
suspend fun loadBranchState(messageId: Long, chat: ChatActivity): BranchRestoreData {
    val dao = chat.database.chatDao()
    val selected = dao.getSelectedBranchId(messageId)
    val user = dao.getMessageById(messageId)
    val after = if (user == null) emptyList() else dao.getSessionMessages(user.sessionId).filter { it.timestamp > user.timestamp }
    return BranchRestoreData(messageId, selected, after)
}

/** The service calls of a regenerate. */
object BrokenServiceHandler {
    /** Asks again for an answer to the user message [userMessageId]; it is stored as a new branch. */
    @JvmStatic
    suspend fun regenerateResponse(chat: ChatActivity, userMessageId: Long) {
        chat.requestReply(userMessageId)
    }
}

/**
 * After a new answer to [userMessageId] was stored: it becomes the chosen branch, and with more
 * than one answer the page shows which one of how many it is.
 */
suspend fun ChatActivity.recordBranch(userMessageId: Long, answerId: Long): String {
    val dao = database.chatDao()
    val replies = dao.getChildMessages(userMessageId).filter { !it.isUserMessage }
    dao.insertBranchSelection(BranchSelection(userMessageId, answerId, sessionId))
    return if (replies.size > 1) "${replies.indexOfFirst { it.id == answerId } + 1}/${replies.size}" else ""
}
