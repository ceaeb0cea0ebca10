package unnamed

import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The steps that end an answer's run (ChatSyncWorker): the answer text and its reasoning are
// stored as a reply to the user message, chosen as its branch, and the page is told the stored id.
// [sessionId] is the chat the run belongs to; the page is touched only while that chat is open.

/** A stopped run in the open chat: the loading indicator goes and the send button comes back. */
fun resetChatSync(chat: ChatActivity) {
    chat.webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
    chat.isGenerating = false
    chat.updateSendButton()
}

/**
 * Stores the answer [text] (with [reasoning], if any) as a reply to the user message
 * [userMessageId] of chat [sessionId] and returns its id. A stealth chat stores nothing and gets a
 * time-based id.
 */
suspend fun computeSyncTime(chat: ChatActivity, text: String, reasoning: String, userMessageId: Long, sessionId: Long): Long {
    if (chat.isStealthMode) return System.currentTimeMillis()
    val message = Message(
        sessionId = sessionId,
        text = text,
        isUserMessage = false,
        timestamp = System.currentTimeMillis(),
        parentMessageId = userMessageId,
        thinkingContent = reasoning.ifBlank { null },
    )
    return chat.database.chatDao().insertMessage(message)
}

/** The stored answer [answerId] becomes the chosen branch of [userMessageId]; the chat is touched. */
suspend fun applySyncTime(chat: ChatActivity, userMessageId: Long, answerId: Long, sessionId: Long) {
    if (chat.isStealthMode) return
    val dao = chat.database.chatDao()
    dao.touchSession(sessionId, System.currentTimeMillis())
    dao.insertBranchSelection(BranchSelection(userMessageId, answerId, sessionId))
}

/** The page's streamed answer to [userMessageId] gets its stored id [answerId]. */
fun notifyChatSynced(answerId: Long, userMessageId: Long, chat: ChatActivity) {
    chat.webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
    chat.webView.evaluateJavascript("javascript:finalizeAIMessage($answerId);", null)
}

/** A run that brought no text: the loading indicator goes and the empty answer is reported. */
fun markChatSyncing(chat: ChatActivity) {
    chat.webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
    chat.showToastResource(R.string.error_empty_ai_response)
}

/**
 * After a regenerate that brought nothing: the answer chosen before it is chosen again and the
 * chat is drawn anew, so the messages that followed the user message come back.
 */
suspend fun showBranchMessages(chat: ChatActivity, dialog: BranchRestoreData) {
    if (dialog.previousBranchId != null) {
        withContext(Dispatchers.IO) { ChatSessionInit(chat, dialog)() }
    }
    AppHelpers.reloadMessages(chat)
}

/** The run of chat [sessionId] is over: the open chat no longer counts as generating. */
fun ThreadAssertions.Companion.finishChatSync(sessionId: Long, chat: ChatActivity) {
    if (sessionId == chat.openSessionId) {
        chat.isGenerating = false
        chat.currentJob = null
    }
}

/** Scrolls the page to the stored message [messageId] of the open chat, when it is still stored. */
suspend fun findMessageCoroutine(messageId: Long, chat: ChatActivity) {
    val message = withContext(Dispatchers.IO) { chat.database.chatDao().getMessageById(messageId) } ?: return
    chat.scrollToMessage(message.id)
}

// Removing a message's images: the image files are listed in imageUris as a JSON array of paths
// (AccountRefreshCoroutine in ChatAndLoginHelpers.kt deletes such a list).

/** Deletes the image files of [messages]. */
class ImageSaveBlock(private val messages: List<Message>, private val context: android.content.Context) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = deleteMessageFiles(messages, context)
}

fun deleteMessageFiles(messages: List<Message>, context: android.content.Context) {
    for (message in messages) deleteImageFile(message.imageUris)
}

/** Deletes the image files listed in [paths] (a JSON array; see AccountHandler). */
fun deleteImageFile(paths: String?) = AccountHandler.accountRefreshCoroutine(paths)

/** Nothing is waiting to be scrolled to: the pending request goes and the page shows its end. */
fun flushPendingRequests(chat: ChatActivity) {
    chat.pendingRequest = null
    chat.webView.evaluateJavascript("javascript:scrollToEnd();", null)
}

/** The error of an attachment that could not be read. */
fun showError(chat: ChatActivity, result: AttachmentDescription) {
    chat.showToast(chat.getString(R.string.error_message, result.errorMessage), android.widget.Toast.LENGTH_SHORT)
}
