package unnamed

import com.galrenor.ai.ChatActivity

suspend fun activeItemsLoader(activity: ChatActivity, message: Message): List<Message> {
    // Deleted children are dropped before sorting; SelectorComparator sets the order.
    return activity.getDatabase().chatDao().getChildMessages(message.id)
        .filter { !it.isDeleted }
        .sortedWith(SelectorComparator(7))
}
