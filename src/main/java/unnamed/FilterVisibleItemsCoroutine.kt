package unnamed

import com.galrenor.ai.ChatActivity

 /**
  * Drops deleted children and orders the rest by createdAt, oldest first.
  */
 internal suspend fun ChatActivity.filterVisibleItems(leafMsgId: Long): List<BranchEntry> =
    db.messageDao().getChildMessages(leafMsgId)
        .filter { !it.isDeleted }
        .sortedWith(compareBy { it.createdAt })
