package unnamed

import java.util.concurrent.Callable

/** A maintenance write of the input history; kind 1 removes the oldest entry that is not pinned. */
class HistoryDaoTask(private val kind: Int, private val dao: HistoryDao) : Callable<Unit> {
    override fun call() {
        if (kind != 1) return
        val db = dao.database.openHelper.writableDatabase
        db.execSQL(
            "DELETE FROM input_history WHERE id IN (SELECT id FROM input_history WHERE isPinned = ? ORDER BY timestamp ASC LIMIT 1)",
            arrayOf<Any?>(0)
        )
    }
}
