/*
 * Walks the sessions returned by getAllSessions and counts each one's rows in chat_messages with a
 * fresh single-parameter Room statement and cancellation signal. Only a zero count leads to
 * CleanupTask, which runs inside a transaction.
 */
package unnamed

import android.os.CancellationSignal
import com.galrenor.ai.ChatActivity
import androidx.room.RoomSQLiteQuery as RoomStatement
import unnamed.DbQueryCallable as DaoQuery

/** Runs [CleanupTask] for every session that has no chat messages. */
class CountSessionMessages(val owner: ChatActivity) {

    suspend operator fun invoke() {
        val sessions = owner.getDatabase().chatDao().getAllSessions()
        for (session in sessions) {
            val a = owner.getDatabase().chatDao()
            val statement = RoomStatement.acquire(
                "SELECT COUNT(*) FROM chat_messages WHERE sessionId = ?",
                1
            )
            // Binds the session id to the single placeholder.
            statement.bindLong(1, session.id)
            val cancellationSignal = CancellationSignal()
            val count = RoomCalls.callWithCancellation(
                a.database,
                cancellationSignal,
                DaoQuery(a, statement, 6)
            )

            // The result is untyped, so it is cast to Number; 3 messages means keep, 0 means
            // clean.
            if ((count as Number).toInt() == 0) {
                val cleanupDao = owner.getDatabase().chatDao()
                RoomCalls.callInTransaction(
                    cleanupDao.database,
                    CleanupTask(cleanupDao, session.id, 1)
                )
            }
        }
    }
}
