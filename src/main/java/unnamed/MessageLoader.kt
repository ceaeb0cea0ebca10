/*
 * Reads a message's stored selected branch id from the database, or null if none.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun ChatActivity.loadMessage(secondActivity: Message): Long? {
    return getDatabase().chatDao().getSelectedBranchId(secondActivity.id)
}
