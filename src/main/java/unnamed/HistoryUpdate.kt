package unnamed

import java.util.concurrent.Callable

/** One write of an input-history entry: mode 0 inserts it (an id of 0 gets a new one), mode 1 deletes it. */
class HistoryUpdate(private val dao: HistoryDao, private val entry: ListItem2, private val mode: Int) : Callable<Unit> {
    override fun call() {
        val db = dao.database.openHelper.writableDatabase
        db.beginTransaction()
        try {
            if (mode == 0) {
                db.execSQL(
                    "INSERT OR REPLACE INTO input_history (id, text, latex, timestamp, isPinned) VALUES (?, ?, ?, ?, ?)",
                    arrayOf<Any?>(if (entry.id.toLong() == 0L) null else entry.id, entry.text, entry.latex, entry.timestamp, if (entry.pinned) 1 else 0)
                )
            } else {
                db.execSQL("DELETE FROM input_history WHERE id = ?", arrayOf<Any?>(entry.id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
