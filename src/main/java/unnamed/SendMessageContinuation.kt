/*
 * Re-sends a stored user message. It loads the entry for the id, resets the activity's input and
 * generation state, updates the web chat and shows a loader. Depending on what the attachment
 * store supports, it either folds the attachments into the text or keeps the text and sends
 * encoded images. In both cases it saves the text, rewrites the message element and requests a
 * reply. Any exception inside the try shows a toast and hides the loader.
 */
package unnamed

import android.view.View
import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.database.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList

suspend fun sendMessageContinuation(sessionId: Long, activity: ChatActivity, messageText: String) {
        val entry = withContext(Dispatchers.IO) {
            activity.database.branchDao().findByMessageId(sessionId)
        } ?: return
        activity.attachButton.visibility = View.GONE
                    activity.inputField.setText(activity.pendingSessionTitle)
                    if (activity.pendingSessionTitle.isNotEmpty()) {
                        activity.inputField.setSelection(activity.pendingSessionTitle.length)
                    }
                    activity.pendingSessionTitle = ""
                    activity.clearGeneratingFlag()
                    activity.chatSession = null
                    activity.isPaused = false
                    activity.webView.evaluateJavascript("javascript:deleteMessagesAfter('user-msg-$sessionId');", null)
                    activity.webView.evaluateJavascript("javascript:showLoadingIndicator();", null)
    
                // The list is copied up front, so later changes to pendingAttachments don't affect
                // this send.
                val attachments = ArrayList(activity.pendingAttachments)
                hideKeyboard(activity)
                try {
                val hasAttachments = attachments.isNotEmpty()
                val attachmentStore = activity.attachmentStore
                val hasImages = if (hasAttachments) {
                    attachments.any { it.type == MessageType.IMAGE }
                } else {
                    false
                }
                // Images need supportsImages, and every other case needs supportsFiles. A null
                // store counts as false, so with no attachments and no store the text-fold path is
                // taken.
                val shouldVision = when {
                    hasImages -> attachmentStore?.supportsImages == true
                    else -> attachmentStore?.supportsFiles == true
                }
                if (!shouldVision) {
                    // Attachments the model can't take directly are folded into the text
                    val composedText = composeTextMessage(activity, messageText, attachments)
                    withContext(Dispatchers.IO) {
                        activity.updateMessageText(entry, composedText)
                    }
                    // The text is escaped before it is embedded in the single-quoted JavaScript
                    // string literals below.
                    val encodedText = activity.escapeString(composedText)
                    activity.webView.evaluateJavascript("""
                javascript:(function(){
                    var div = document.querySelector('#user-msg-$sessionId .message');
                    if (div) {
                        div.setAttribute('data-text', '$encodedText');
                        div.textContent = '$encodedText';
                    }
                })();
                """.trimIndent(), null)
                    // The message element is shown only for entries whose title carries the marker
                    // written by sendChatContinuation.
                    if (entry.title == "#--#") {
                        activity.webView.evaluateJavascript("javascript:showMessage('user-msg-$sessionId');", null)
                    }
                    activity.requestReply(sessionId)
                    // Returning here keeps the image path below from running.
                    return
                }
                withContext(Dispatchers.IO) {
                    activity.updateMessageText(entry, messageText)
                }
                val encodedMessage = activity.escapeString(messageText)
                activity.webView.evaluateJavascript("""
                javascript:(function(){
                    var div = document.querySelector('#user-msg-$sessionId .message');
                    if (div) {
                        div.setAttribute('data-text', '$encodedMessage');
                        div.textContent = '$encodedMessage';
                    }
                })();
                """.trimIndent(), null)
                if (entry.title == "#--#") {
                    activity.webView.evaluateJavascript("javascript:showMessage('user-msg-$sessionId');", null)
                }
                // Only image attachments are encoded and sent with the request. Other attachment
                // types are dropped on this path.
                val images = attachments
                    .filter { it.type == MessageType.IMAGE }
                    .map { encodeImage(it, activity) }
                activity.requestReply(sessionId, images = images)
                } catch (e: Exception) {
                // Only failures after the keyboard is hidden land here, because the entry lookup
                // sits outside the try.
                val errorMessage = activity.getString(R.string.error_message, e.localizedMessage)
                activity.showToast(errorMessage, Toast.LENGTH_SHORT)
                activity.webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
                }
}
