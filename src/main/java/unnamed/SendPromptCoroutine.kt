/*
 * Passes a copy of the request, its text replaced, to insertSession.
 */
package unnamed

import com.galrenor.ai.ChatActivity

internal suspend fun SendPromptCoroutine(
    activity: ChatActivity,
    request: Message,
    text: String,
) {
    activity.database.chatDao().insertSession(
        request.copy(text = text)
    )
}
