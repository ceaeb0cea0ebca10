package unnamed

import com.galrenor.ai.ChatActivity

class MapEntryRangeWriter(
    private val map: Map<Long, Long>,
    private val store: ChatActivity
) {
    suspend fun write() {
        // One row is inserted per map entry, all stamped with the same openSessionId.
        map.entries.forEach { (sessionId, messageId) ->
            store.database.chatDao().insertMessage(
                TimeQuery(
                    sessionId,
                    messageId,
                    store.openSessionId
                )
            )
        }
    }
}
