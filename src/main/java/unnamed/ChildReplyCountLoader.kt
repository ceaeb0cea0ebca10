package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Counts the replies to a message that are not user messages.
 */
internal suspend fun countChildReplies(chatContext: ChatActivity, message: Message): Int {
    // The counting happens in the DAO query; this only passes message.id.
    return chatContext.database.chatDao().getChildReplyCount(message.id)
}
