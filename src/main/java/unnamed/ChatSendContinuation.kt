/*
 * Saves a copy of the entry with its title replaced by the marker string that
 * sendMessageContinuation tests for.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import com.galrenor.database.BranchEntry

suspend fun ChatActivity.sendChatContinuation(entry: BranchEntry) {
        val dao = database.branchDao()
        val updated = entry.copy(title = "#--#")
        dao.insertSession(updated)
}
