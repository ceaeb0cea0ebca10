package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

/** Runs a read of the input history off the main thread (cancellable). */
@Suppress("UNCHECKED_CAST")
suspend fun runQuery(db: RoomDatabase, signal: CancellationSignal, callable: Callable<*>): Any? =
    CoroutinesRoom.execute(db, false, signal, callable as Callable<Any?>)

/** Runs a write of the input history in a transaction, off the main thread. */
@Suppress("UNCHECKED_CAST")
suspend fun runWrite(db: RoomDatabase, callable: Callable<*>): Any? =
    CoroutinesRoom.execute(db, true, callable as Callable<Any?>)

/** The text a history entry is listed and matched under: the result text without surrounding blanks. */
fun formatHistoryText(text: String): String = text.trim()

