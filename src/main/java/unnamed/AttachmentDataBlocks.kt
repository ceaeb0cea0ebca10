package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope

// The steps of AppHelpers.syncMessageAttachments: find the items (image URIs) chat [chatId] does
// not store yet, show them, then store them with the chat's newest message.

/** Puts into [pending] the items no stored message of the chat holds; returns newest message id -> its URIs plus those items. */
class LoadAttachmentDataBlock(
    private val activity: ChatActivity,
    private val items: List<Any?>,
    private val chatId: Long,
    private val pending: ArrayList<Any?>,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val messages = activity.getDatabase().chatDao().getSessionMessages(chatId)
        val stored = messages.flatMap { it.imageUris?.split(',') ?: emptyList() }.toSet()
        for (item in items) {
            if (item != null && item.toString() !in stored && item !in pending) pending.add(item)
        }
        val newest = messages.maxByOrNull { it.timestamp } ?: return emptyMap<Long, List<Any?>>()
        // The newest message keeps its own URIs; the new ones are added after them.
        return if (pending.isEmpty()) emptyMap() else mapOf(newest.id to (newest.imageUris?.split(',').orEmpty() + pending))
    }
}

/** Shows that the pending items are attached (the attach and send buttons). */
class ShowAttachmentDataBlock(
    private val pending: ArrayList<Any?>,
    private val activity: ChatActivity,
    private val items: List<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelpers.updateAttachButton(activity)
        activity.updateSendButton()
    }
}

/** Stores each message's new items (message id -> items) as its image URIs. */
class SaveAttachmentDataBlock(private val results: Map<*, *>, private val activity: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for ((messageId, list) in results) {
            UpdateMessagesBlock(messageId as Long, activity, list as List<Any?>).invoke(scope)
        }
    }
}
