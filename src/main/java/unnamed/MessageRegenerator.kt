/*
 * Regenerates the reply for a message shown in the chat's web view. It parses the id from the
 * element key, finds the user message that the reply belongs to and loads that message's branch
 * state as the active dialog. It then clears later messages in the page, shows a loading indicator
 * and calls BrokenServiceHandler.regenerateResponse. Each failed parse or lookup shows a toast and
 * stops.
 */
package unnamed

import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MessageRegenerator(
    private val chat: ChatActivity,
    private val messageKey: String
) {
    suspend operator fun invoke() {
        // The key carries the numeric id behind a "msg-" or "user-msg-" prefix
        val msgId = messageKey.removePrefix("msg-").removePrefix("user-msg-").toLongOrNull()
        if (msgId == null) {
            val text = chat.getString(R.string.error_invalid_message_with_id, messageKey)
            chat.showToast(text, 0)
            return
        }

        val message = withContext(Dispatchers.IO) { findMessageById(chat, msgId) }
        if (message == null) {
            showToastRes(chat, R.string.error_message_not_found, 0)
            return
        }

        val parentMsg: Long
        val userMessage: Message
        // A user message is its own parent; a bot reply must name a parent that exists and is
        // itself a user message.
        if (message.isUserMessage) {
            parentMsg = msgId
            userMessage = message
        } else {
            val parentId = message.parentUserMessageId
            if (parentId == null) {
                showToastRes(chat, R.string.error_cannot_regenerate, 0)
                return
            }
            val branch = withContext(Dispatchers.IO) { findParentMessage(chat, parentId) }
            if (branch == null || !branch.isUserMessage) {
                showToastRes(chat, R.string.error_cannot_regenerate_or_invalid, 0)
                return
            }
            parentMsg = parentId
            userMessage = branch
        }

        val dialog = withContext(Dispatchers.IO) { MessageFetcher(parentMsg, chat)() }
        chat.activeDialog = dialog

        dialog.previousBranchId
        dialog.messagesAfterUser.size
        // The page element is addressed by the user-msg- prefix plus the resolved parent id.
        chat.webView.evaluateJavascript("javascript:deleteMessagesAfter('user-msg-$parentMsg');", null)
        chat.webView.evaluateJavascript("javascript:showLoadingIndicator();", null)

        val prompt = userMessage.content
        BrokenServiceHandler.regenerateResponse(chat, parentMsg)
    }
}
