/*
 * Inserts a Message row built from the event fields through the activity's chat DAO and returns
 * insertMessage's result.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import org.json.JSONArray

/**
     * Insert a log event with optional combined detail data (stored as JSON).
     */
    suspend fun insert(tag: Long,
        action: String,
        useTransaction: Boolean,
        wordCount: Long?,
        detail: String?,
        data: List<Any?>,
        repository: ChatActivity) = run {
        // An empty list stores null, not "[]"; otherwise each element becomes one JSON array
        // entry.
        val dataJson = if (data.isNotEmpty()) JSONArray(data).toString() else null
        val ts = System.currentTimeMillis()
        val safeTs = System.currentTimeMillis().let { now -> if (ts > now) now else ts }
        val dao = repository.database.chatDao()
        val entity = Message(0L, tag, action, useTransaction, safeTs, wordCount, detail, dataJson)
        return@run dao.insertMessage(entity)
    }
