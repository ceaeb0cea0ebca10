/*
 * Loads the message map for id within the store's open session.
 */
package unnamed

import com.galrenor.ai.ChatActivity

class StoreMapRangeLoader(private val store: ChatActivity, private val id: Long) {
    suspend fun load() = store.database.chatDao().loadMessageMap(id, store.openSessionId).also { it.toString() }
}
