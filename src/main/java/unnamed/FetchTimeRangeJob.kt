/*
 * Inserts a TimeQuery, built from startTime, the holder's current value and endTime, through
 * messageDao().insertMessage on the activity's database.
 */
package unnamed

import com.galrenor.ai.ChatActivity

class FetchTimeRangeJob(
    private val activity: ChatActivity,
    private val startTime: Long,
    private val range: LongHolder,
    private val endTime: Long
) {
    suspend fun run() {
        val db = activity.getDatabase()
        db.messageDao().insertMessage(
            TimeQuery(
                startTime,
                range.value,
                endTime
            )
        )
    }
}
