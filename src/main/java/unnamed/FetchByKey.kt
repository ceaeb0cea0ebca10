/*
 * Looks up the stored session row whose id matches the given session's id.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun fetchByKey(activity: ChatActivity, sessionId: ChatSession) =
    activity.database.sessionDao().findById(sessionId.id)
