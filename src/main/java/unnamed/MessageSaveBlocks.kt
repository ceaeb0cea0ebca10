package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope

// The database steps of AppHelpers.saveMessage and AppHelpers.updateMessageAttachments (run on
// Dispatchers.IO).

/** Stores [content] in chat [chatId] under [parentId], with [items] (image URIs) joined by commas; returns its id. */
class SaveMessageBlock(
    private val items: List<Any?>,
    private val chatId: Long,
    private val content: String,
    private val isUser: Boolean,
    private val parentId: Long?,
    private val tag: String,
    private val activity: ChatActivity,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val uris = items.filterNotNull().joinToString(",").ifEmpty { null }
        return AddChatMessage(chatId, content, isUser, parentId, uris, activity)()
    }
}

/** Replaces the image URIs of message [messageId] with [items] (none clears them); returns the rows changed. */
class UpdateMessagesBlock(
    private val messageId: Long,
    private val activity: ChatActivity,
    private val items: List<Any?>,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val uris = items.filterNotNull().joinToString(",").ifEmpty { null }
        val db = activity.getDatabase().openHelper.writableDatabase
        val values = android.content.ContentValues().apply { put("imageUris", uris) }
        return db.update("chat_messages", android.database.sqlite.SQLiteDatabase.CONFLICT_NONE, values, "id = ?", arrayOf<Any?>(messageId))
    }
}
