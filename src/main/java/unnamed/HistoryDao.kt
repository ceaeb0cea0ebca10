package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Data access for input_history, the saved results of the solver's history drawer. Reads map
 * rows through [CursorCallable] (kind 0 a list, 1 the first row, 2 a count).
 */
class HistoryDao(@JvmField val database: RoomDatabase) {

    /** The database, under the name the history jobs use. */
    val db: RoomDatabase get() = database

    private val insertAdapter = object : EntityInsertionAdapter<ListItem2>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `input_history` (`id`,`text`,`latex`,`timestamp`,`isPinned`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ListItem2) {
            statement.bindLong(1, entity.id)
            statement.bindString(2, entity.text)
            statement.bindString(3, entity.latex)
            statement.bindLong(4, entity.timestamp)
            statement.bindLong(5, if (entity.pinned) 1L else 0L)
        }
    }

    /** Every entry, newest first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetch(): List<ListItem2> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history ORDER BY timestamp DESC", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), CursorCallable(this, query, 0)) as List<ListItem2>
    }

    /** The entry with exactly this text, or null. */
    suspend fun findByText(text: String): ListItem2? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM input_history WHERE text = ? LIMIT 1", 1)
        query.bindString(1, text)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), CursorCallable(this, query, 1)) as ListItem2?
    }

    suspend fun count(): Int {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM input_history", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), CursorCallable(this, query, 2)) as Int
    }

    /** Stores [entry] (an id of 0 gets a new one) and returns its row id. */
    suspend fun insert(entry: ListItem2): Long =
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                val id = insertAdapter.insertAndReturnId(entry)
                database.setTransactionSuccessful()
                id
            } finally {
                database.endTransaction()
            }
        })
}
