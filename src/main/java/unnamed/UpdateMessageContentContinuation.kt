/*
 * Saves the message's new content on the IO dispatcher, then updates the matching message in the
 * web view through JavaScript.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateMessageContentContinuation(message: Message, activity: ChatActivity, content: String) {
    // The database write completes before the page is updated.
    withContext(Dispatchers.IO) {
        persistMessageContinuation(message, activity, content)
    }
    // The content is placed inside a single-quoted JavaScript string literal, so it is escaped
    // first.
    val escaped = ChatActivity.escapeString(content)
    activity.getWebView().evaluateJavascript("javascript:updateMessageContent('${message.id}', '${escaped}');", null)
}

/** The launch block that runs the function above; callers construct it by this name. */
class UpdateMessageContentContinuation(private val message: Message, completion: kotlin.coroutines.Continuation<*>?, private val activity: ChatActivity, private val content: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = updateMessageContentContinuation(message, activity, content)
}
