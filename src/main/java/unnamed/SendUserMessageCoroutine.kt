/*
 * Applies an edit to a stored user message and restarts the reply from it. The message is loaded
 * and re-saved with the new text on the IO dispatcher, and its copy in the web view is patched
 * through JavaScript. The edit bar is closed and the input state reset, later messages are removed
 * from the page, and awaitOnProcess continues.
 */
package unnamed

import android.view.View
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendUserMessageCoroutine(chat: ChatActivity, messageId: Long, text: String) {
    val message = withContext(Dispatchers.IO) {
        chat.database.chatDao().getMessageById(messageId)
    } as Message? ?: return
    withContext(Dispatchers.IO) {
        saveEditedMessage(message, chat, text)
    }
    val escapedText = ChatActivity.escapeString(text)
    val input =
        ("\n        javascript:(function(){\n            var div = document.querySelector('#user-msg-" + messageId + " .message');\n            if (div) {\n                div.setAttribute('data-text', '" + escapedText + "');\n                div.textContent = '" + escapedText + "';\n            }\n        })();\n        ").trimIndent()
    chat.webView.evaluateJavascript(input, null)
    if (message.marker == "#--#") {
        val input3 = "javascript:showMessage('user-msg-" + messageId + "');"
        chat.webView.evaluateJavascript(input3, null)
    }
    chat.editModeBar.visibility = View.GONE
    // Text held in pendingSessionTitle goes back into the input with the cursor at its end, then
    // is cleared so it is restored only once.
    chat.inputField.setText(chat.pendingSessionTitle)
    if (chat.pendingSessionTitle.isNotEmpty()) {
        chat.inputField.setSelection(chat.pendingSessionTitle.length)
    }
    chat.pendingSessionTitle = ""
    chat.hideKeyboard()
    chat.currentJob = null
    chat.isPaused = false

    // Remove all messages after this one
    val input4 = "javascript:deleteMessagesAfter('user-msg-" + messageId + "');"
    chat.webView.evaluateJavascript(input4, null)
    chat.webView.evaluateJavascript("javascript:showLoadingIndicator();", null)
    awaitOnProcess(chat, messageId)
}
