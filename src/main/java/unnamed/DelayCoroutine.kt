/*
 * Looks up one message by id through the activity's chat DAO; the result may be null.
 */
package unnamed

import com.galrenor.ai.ChatActivity

internal suspend fun DelayCoroutine(
    activity: ChatActivity,
    resolvedAssistantId: Long
): Message? {
    return activity.database
        .chatDao()
        .getMessageById(resolvedAssistantId)
}
