/*
 * Looks up a message on the IO dispatcher and builds the DOM id of its element: "user-msg-" or
 * "msg-" followed by the id. It then asks the web view whether that element exists and scrolls to
 * it only when the script answers found.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun findMessage(messageId: Long, activity: ChatActivity) {

    val message = withContext(Dispatchers.IO) {

        activity.messageDao.getMessageById(messageId)
    }

    // An unknown id ends the search with no scroll and no error.
    message ?: return

    val messagePrefix =
        message.content.take(50)

    val elementId =
        if (message.isUser) {
            "user-msg-$messageId"
        } else {
            "msg-$messageId"
        }

    activity.webView.evaluateJavascript(
        """
        (function() {
            var element = document.getElementById('${elementId}');
            return element ? 'found' : 'not_found';
        })();
        """.trimIndent()
    ) { result ->

        val jsResult =
            result.trim('"')

        // evaluateJavascript passes back the result as a quoted JSON string, so the quotes are
        // stripped first: "\"found\"" becomes found.
        if (jsResult == "found") {

            activity.scrollToElement(elementId)
        }
    }
}
