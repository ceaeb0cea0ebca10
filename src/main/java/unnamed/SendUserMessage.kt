package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends a user-authored message to the active conversation session.
 *
 * Waits for the session if it is not active yet, stores the user message,
 * shows it in the web view, clears the input field, shows the loading
 * indicator and passes the message on to [buildConversation].
 *
 * @param chatView the active [ChatActivity] instance.
 * @param text the message text authored by the user.
 * @param attachments the attachments passed on with the message.
 */
class SendUserMessage(
    val chatView: ChatActivity,
    val text: String,
    val attachments: List<Any>
) {
    /**
     * The message is stored before it is rendered, so addUserMessage always receives the ID from
     * AddChatMessage. Rendering happens before buildConversation.
     */
    suspend operator fun invoke() {
        // Ensure the chat session is active before proceeding.
        if (!chatView.hasActiveSession) {
            // sessionId and the web view are read below, so this wait must finish first.
            awaitActivation(chatActivity = chatView)
        }

        // Retrieve the latest message ID in the currently active branch.
        val latestBranchMessageId = suspendCancellableCoroutine<Long?> { cont ->
            chatView.getWebView().evaluateJavascript(
                "javascript:getLastMessageIdInBranch();"
            ) { value ->
                cont.resume(value?.toLongOrNull())
            }
        }

        // Store the user message off the main thread and obtain its ID.
        val messageId = withContext(Dispatchers.IO) {
            // The branch ID is read before storing, so it never includes this new message. It is
            // null when the script result doesn't parse as a Long, and is still passed on as-is.
            AddChatMessage(
                chatView.sessionId,
                text,
                true,
                latestBranchMessageId,
                null,
                chatView
            )().toLong()
        }

        // Escape the message text for safe injection into JavaScript.
        val escapedText = ChatActivity.escapeString(text = text)

        // Render the user's message inside the WebView conversation view.
        chatView.getWebView().evaluateJavascript(
            "javascript:addUserMessage('$escapedText', $messageId);",
            null
        )

        // Clear the input field after transmission.
        chatView.inputField.text?.clear()

        // Reflect transition into pending response state in the UI.
        if (!chatView.hasPendingResponse) {
            // Guarded so the pagination item and adapter update happen once per pending response,
            // not once per message.
            chatView.hasPendingResponse = true
            chatView.getChatPaginationHelper()
                .addItem(chatView.sessionId)
            chatView.getChatAdapter()
                .update(chatView.sessionId)
        }

        // Show the loading indicator.
        chatView.getWebView().evaluateJavascript(
            "javascript:showLoadingIndicator();",
            null
        )

        // Pass the stored message on.
        buildConversation(
            context = chatView,
            messageId = messageId,
            attachments = attachments
        )
    }
}
