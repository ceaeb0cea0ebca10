package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of branch_selections: which reply branch is shown under a user message. */
@Entity(tableName = "branch_selections")
data class BranchSelection(
    @JvmField @PrimaryKey val userMessageId: Long,
    @JvmField val selectedBranchId: Long,
    @JvmField val sessionId: Long,
)
