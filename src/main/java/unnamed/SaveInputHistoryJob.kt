/*
 * Records the final result of a JSON array in the input history database. run finds the item whose
 * type is -2 and reads its text and latex. A pinned entry with the same formatted text stops the
 * save. Otherwise it updates any matching entry, trims the table once it holds 40 rows, inserts a
 * fresh unpinned entry, and refreshes the history on the main dispatcher.
 */
package unnamed

import android.os.CancellationSignal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.room.RoomSQLiteQuery as SqlQuery
import unnamed.CursorCallable as HistoryQuery
import unnamed.ListItem2 as HistoryEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the final result found in [rawText] to the input history.
 * Errors are ignored.
 */
class SaveInputHistoryJob(
    private val history: HistoryController,
    private val rawText: String
) : suspend (CoroutineScope) -> Unit {
    /** The launch block form (HistoryController.onJsonChanged). */
    constructor(history: HistoryController, rawText: String, completion: kotlin.coroutines.Continuation<*>?) : this(history, rawText)

    /**
     * Delegating to run lets the instance serve directly as a coroutine launch block.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            // Text that parses to anything other than an array leaves items null, and the job
            // returns without writing.
            val items = history.json.parseToJsonElement(rawText) as? JsonArray
            // The final result is the item of type -2
            val item = items?.firstOrNull {
                // Type is read as string content and then as an int, so both "type": -2 and
                // "type": "-2" match, and only the first match is used.
                it.jsonObject["type"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() == -2
            } ?: return
            // If result, text or latex is missing or not a primitive, the job stops and nothing is
            // written.
            val result = item.jsonObject["result"]?.jsonObject ?: return
            val text = result["text"]?.jsonPrimitive?.contentOrNull ?: return
            val latex = result["latex"]?.jsonPrimitive?.contentOrNull ?: return
            val historyText = formatHistoryText(text)

            var dao = HistoryController.getDatabase(history).inputHistoryDao()
            val query = SqlQuery.acquire("SELECT * FROM input_history WHERE text = ? LIMIT 1", 1)
            query.bindString(1, historyText)
            // The duplicate check uses the formatted text, not the raw text, and reads at most one
            // row.
            val existing = runQuery(dao.db, CancellationSignal(), HistoryQuery(dao, query, 1)) as HistoryEntry?
            if (existing != null) {
                // A pinned duplicate ends the job before any write and before the refresh.
                if (existing.isPinned) return
                dao = HistoryController.getDatabase(history).inputHistoryDao()
                runWrite(dao.db, HistoryUpdate(dao, existing, 1))
            }

            dao = HistoryController.getDatabase(history).inputHistoryDao()
            val countQuery = SqlQuery.acquire("SELECT COUNT(*) FROM input_history", 0)
            val count = runQuery(dao.db, CancellationSignal(), HistoryQuery(dao, countQuery, 2))
            // The history is trimmed once it holds 40 entries
            if ((count as Number).toInt() >= 40) {
                dao = HistoryController.getDatabase(history).inputHistoryDao()
                runWrite(dao.db, HistoryDaoTask(1, dao))
            }

            dao = HistoryController.getDatabase(history).inputHistoryDao()
            // Id 0 and the current time in milliseconds go into the new unpinned entry.
            val entry = HistoryEntry(0L, historyText, latex, System.currentTimeMillis(), false)
            runWrite(dao.db, HistoryUpdate(dao, entry, 0))

            withContext(Dispatchers.Main) {
                RefreshHistoryJob(history).run()
            }
        } catch (e: Exception) {
        }
    }
}
