package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Uses openSessionId as the history id for the lookup.
 */
suspend fun waitForStartup(activity: ChatActivity) =
    activity.database.historyDao().findById(activity.openSessionId)
