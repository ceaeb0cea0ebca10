package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of chat_messages. A reply points at the user message it answers through parentMessageId;
 * imageUris holds the message's images, thinkingContent the model's reasoning, if any.
 */
@Entity(tableName = "chat_messages")
data class Message @JvmOverloads constructor(
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @JvmField val sessionId: Long,
    @JvmField @ColumnInfo(name = "content") val text: String,
    @JvmField val isUserMessage: Boolean,
    @JvmField val timestamp: Long,
    @JvmField val parentMessageId: Long? = null,
    @JvmField val thinkingContent: String? = null,
    @JvmField val imageUris: String? = null,
) {
    /**
     * The reasoning drawn with a stored answer when the chat is drawn again (MessageSyncJob hands it
     * to CoreUtils.buildAiMessageScript); the same column as thinkingContent.
     */
    @JvmField
    @androidx.room.Ignore
    val model: String? = thinkingContent

    /** The stored text (column content). */
    val content: String
        get() = text

    /** Written by the user (not an answer), under the helpers' name. */
    val isUser: Boolean
        get() = isUserMessage

    /** The text under the name the branch code uses ("#--#" marks a message shown empty). */
    val title: String
        get() = text

    /** The renderer's names: the user message answered, the reasoning, the images (a JSON array of paths). */
    val parentUserId: Long?
        get() = parentMessageId
    val parentUserMessageId: Long?
        get() = parentMessageId
    val thinking: String?
        get() = thinkingContent
    val branchInfo: String?
        get() = imageUris

    /** The text compared with the "#--#" marker (a message shown empty until revealed). */
    val marker: String
        get() = text

    /** A copy with new text, under the helpers' names for the text (title, content, key). */
    fun copy(title: String? = null, content: String? = null, key: String? = null): Message =
        copy(text = title ?: content ?: key ?: text)

    /** The user message this answer replies to, under the helpers' name. */
    val parentId: Long?
        get() = parentMessageId
}
