package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A row of input_history: a finished result, its LaTeX and whether it is pinned. */
@Entity(tableName = "input_history")
data class ListItem2(
    @JvmField @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @JvmField val text: String,
    @JvmField val latex: String,
    @JvmField val timestamp: Long,
    @JvmField @ColumnInfo(name = "isPinned") val pinned: Boolean,
) {
    val isPinned: Boolean
        get() = pinned

    /** The history list's names for the shown fields (ListDiffCallback2 mode 0). */
    @JvmField @Ignore val title: String = text
    @JvmField @Ignore val preview: String = latex
    @JvmField @Ignore val updatedAt: Long = timestamp
}
