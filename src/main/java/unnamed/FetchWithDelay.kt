/*
 * Returns the DAO's selected branch id, passing delayMillis as the query argument.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun fetchWithDelay(owner: ChatActivity, delayMillis: Long) = owner.database.chatDao().getSelectedBranchId(delayMillis)
