package unnamed

import androidx.core.content.edit
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The send path of the chat, as AppHelpers.sendMessage launches it: a plain message, a message
// with attachments, and an edited message with or without attachments.

/** Sends [text] as a new user message of the open chat (a new chat is stored first). */
class SendMessageBlock(private val chat: ChatActivity, private val text: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SendUserMessage(chat, text, emptyList())()
    }
}

/**
 * Sends [text] with the attachments: the user message is stored and shown, then the images go
 * with the request when the model takes them, or the attachments are folded into the text
 * (sendMessageContinuation). The attachment chips are cleared.
 */
class SendWithAttachmentsBlock(private val chat: ChatActivity, private val text: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        awaitActivation(chat)
        // Like SendUserMessage, the message follows the last one of the shown branch.
        val parentId = chat.evaluateJavascriptSuspend("javascript:getLastMessageIdInBranch();")?.toString()?.toLongOrNull()
        val messageId = withContext(Dispatchers.IO) {
            AddChatMessage(chat.sessionId, text, true, parentId, null, chat)().toLong()
        }
        chat.webView.evaluateJavascript("javascript:addUserMessage('" + ChatActivity.escapeString(text) + "', $messageId);", null)
        chat.inputField.text?.clear()
        val attachments = ArrayList(chat.attachments)
        AppHelpers.clearAttachments(chat)
        chat.attachments.addAll(attachments)
        sendMessageContinuation(messageId, chat, text)
        chat.attachments.clear()
        chat.updateSendButton()
    }
}

/** Edited text for the user message [messageId]: stored, the answers after it go, a new answer comes. */
class EditMessageBlock(private val messageId: Long, private val chat: ChatActivity, private val text: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.isEditing = false
        chat.editingMessageId = null
        sendUserMessageCoroutine(chat, messageId, text)
    }
}

/** An edited message with attachments (see SendWithAttachmentsBlock). */
class EditWithAttachmentsBlock(private val messageId: Long, private val chat: ChatActivity, private val text: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.isEditing = false
        chat.editingMessageId = null
        sendMessageContinuation(messageId, chat, text)
        AppHelpers.clearAttachments(chat)
    }
}

/**
 * Stores a message of chat [sessionId] and returns its id. A stealth chat stores nothing: the
 * message gets a time-based id and is kept in the screen's stealthMessages. The first user message
 * of a chat gives it its title.
 */
class AddChatMessage(
    private val sessionId: Long,
    private val text: String,
    private val isUser: Boolean,
    private val parentId: Long?,
    private val imageUris: String?,
    private val chat: ChatActivity,
) {
    suspend operator fun invoke(): Number {
        if (chat.isStealthMode) return System.currentTimeMillis().also { chat.stealthMessages.add(Message(it, sessionId, text, isUser, it, parentId)) }
        if (sessionId <= 0) return System.currentTimeMillis()
        val dao = chat.database.chatDao()
        val message = Message(
            sessionId = sessionId,
            text = text,
            isUserMessage = isUser,
            timestamp = System.currentTimeMillis(),
            parentMessageId = parentId,
            imageUris = imageUris,
        )
        val id = dao.insertMessage(message)
        val session = dao.getSessionById(sessionId)
        if (isUser && session != null && session.title == chat.getString(R.string.new_chat)) {
            val title = text.lineSequence().first().take(50)
            dao.updateSessionTitle(sessionId, title)
            withContext(Dispatchers.Main) {
                chat.currentChatTitle = title
                chat.updateActionBarTitle()
            }
        }
        dao.touchSession(sessionId, System.currentTimeMillis())
        return id
    }
}

/**
 * Makes sure the chat has a stored session before its first message: a new chat is stored now
 * (titled "New chat" until its first message names it) and becomes the open one. A stealth chat
 * is never stored.
 */
suspend fun awaitActivation(chatActivity: ChatActivity) {
    if (chatActivity.hasActiveSession || chatActivity.isStealthMode) return
    val now = System.currentTimeMillis()
    val session = ChatSession(
        title = chatActivity.getString(R.string.new_chat),
        timestamp = now,
        isActive = true,
        pinned = false,
        hasAiImages = false,
    )
    val id = withContext(Dispatchers.IO) { chatActivity.database.chatDao().insertSession(session) }
    chatActivity.chatSession = session.copy(id = id)
    chatActivity.openSessionId = id
    chatActivity.hasActiveSession = true
    chatActivity.sharedPreferences.edit { putLong("current_session_id", id) }
    chatActivity.chatAdapter.setCurrentId(id)
}

/** Asks for the answer to the stored user message [messageId]; image attachments go along. */
suspend fun buildConversation(context: ChatActivity, messageId: Long, attachments: List<Any>) {
    context.requestReply(messageId, attachments.filterIsInstance<String>())
}

/** Stores the edited text of [message]. */
suspend fun saveEditedMessage(message: Message, chat: ChatActivity, text: String) {
    chat.database.chatDao().updateMessageContent(message.id, text)
}

/** Asks again for the answer to the (edited) user message [messageId]. */
suspend fun awaitOnProcess(chat: ChatActivity, messageId: Long) {
    chat.requestReply(messageId)
}

/** Reloads the drawer's chat list (after a chat was closed or changed). */
suspend fun refreshSessions(chat: ChatActivity) {
    chat.chatPaginationHelper.refresh()
}
