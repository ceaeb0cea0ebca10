/*
 * Stores a copy of the message as a session, keyed by activityIdCopy.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun requestSendCoroutine(host: ChatActivity, request: Message, activityIdCopy: String) {
    host.getDatabase().chatDao().insertSession(request.copy(key = activityIdCopy))
}
