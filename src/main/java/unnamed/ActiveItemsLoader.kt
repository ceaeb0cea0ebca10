package unnamed

import com.galrenor.ai.ChatActivity

suspend fun activeItemsLoader(activity: ChatActivity, message: Message): List<Message> {
    // User messages are dropped before sorting (the answers stay), oldest first.
    return activity.getDatabase().chatDao().getChildMessages(message.id)
        .filter { !it.isUserMessage }
        .sortedWith(compareBy { it.timestamp })
}
