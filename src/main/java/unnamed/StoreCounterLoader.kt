/*
 * Returns the DAO's messages for the store's open session, typed as Any.
 */
package unnamed

import com.galrenor.ai.ChatActivity

class StoreCounterLoader(private val store: ChatActivity) {
    suspend fun load(): Any {
        return store.database.chatDao().getSessionMessages(store.openSessionId)
    }
}
