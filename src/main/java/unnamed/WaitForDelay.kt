/*
 * Looks up a history row, using delayMillis as the history id.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun waitForDelay(delayMillis: Long, activity: ChatActivity) =
    activity.database.historyDao().findById(delayMillis)
