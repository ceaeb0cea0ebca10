package unnamed

import com.galrenor.ai.ChatActivity
import com.galrenor.database.BranchEntry

 /**
  * Drops the user messages among the children and orders the answers by time, oldest first.
  */
 internal suspend fun ChatActivity.filterVisibleItems(leafMsgId: Long): List<BranchEntry> =
    db.messageDao().getChildMessages(leafMsgId)
        .filter { !it.isUserMessage }
        .sortedWith(compareBy { it.timestamp })
