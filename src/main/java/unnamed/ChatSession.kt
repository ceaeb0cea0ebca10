package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A row of chat_sessions: one conversation of the chat drawer. */
@Entity(tableName = "chat_sessions")
data class ChatSession(
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @JvmField val title: String,
    @JvmField val timestamp: Long,
    @JvmField val isActive: Boolean,
    @JvmField @ColumnInfo(name = "isPinned") val pinned: Boolean,
    @JvmField val hasAiImages: Boolean,
) {
    val isPinned: Boolean
        get() = pinned

    /** The chat list's names for the row's fields: last activity, title, and the image flag. */
    @JvmField @Ignore val updatedAt: Long = timestamp
    @JvmField @Ignore val label: String = title
    @JvmField @Ignore val hasImage: Boolean = hasAiImages
    @JvmField @Ignore val imageFlag: Boolean = hasAiImages
}
