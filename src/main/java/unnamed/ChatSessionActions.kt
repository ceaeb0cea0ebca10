package unnamed

import android.content.Context
import android.widget.Toast
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

// Session-list helpers of the chat screen that its coroutines call by name.

/** Pins or unpins [session]. */
suspend fun applyChatState(chat: ChatActivity, session: ChatSession, pinned: Boolean) {
    chat.database.chatDao().setPinned(session.id, pinned)
}

/** How many chats are stored. */
suspend fun countChatMessages(chat: ChatActivity): Int = chat.database.chatDao().countSessions()

/** Reloads the drawer's chat list and the title. */
suspend fun refreshChat(chat: ChatActivity) {
    chat.chatPaginationHelper.refresh()
    chat.updateActionBarTitle()
}

/** A short toast of the string [resId] (duration 1: long). */
fun showToastRes(chat: ChatActivity, resId: Int, duration: Int) {
    chat.showToast(chat.getString(resId), if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
}

/** Deletes the images saved for chat [sessionId] (filesDir/ai_images/<id>). */
fun deleteSessionImageFiles(context: Context, sessionId: Long) {
    File(File(context.filesDir, "ai_images"), sessionId.toString()).deleteRecursively()
}

/** Whether chat [sessionId] is still stored. */
class ChatExistsCheck(private val sessionId: Long, completion: Continuation<*>?, private val chat: ChatActivity) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = chat.database.chatDao().getSessionById(sessionId) != null
}

/** Deletes all but the newest [keepCount] chats ([deleteCount] of them; see cleanupChat), quietly when [silent]. */
class ChatDialogJob(
    private val chat: ChatActivity,
    private val silent: Boolean,
    private val deleteCount: Int,
    private val keepCount: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = cleanupChat(chat, silent, deleteCount, keepCount)
}

/** Expressions arrived with no chat to add them to: a new chat takes them. */
suspend fun updateFlowItems(chat: ChatActivity) {
    chat.startNewSession()
}

/**
 * The messages of the open chat, or of every chat, whose text holds [query] (any case); the
 * marker entries ("#--#") are not searched.
 */
suspend fun loadSearchResults(chat: ChatActivity, query: String, searchInAllChats: Boolean): List<Message> {
    val needle = query.trim().lowercase(java.util.Locale.ROOT)
    if (needle.isEmpty()) return emptyList()
    val dao = chat.database.chatDao()
    val sessions = if (searchInAllChats) dao.getAllSessions().map { it.id } else listOfNotNull(chat.currentSessionId)
    return sessions.flatMap { id -> dao.getSessionMessages(id) }
        .filter { it.text != "#--#" && it.text.lowercase(java.util.Locale.ROOT).contains(needle) }
}

/** A chat tapped in the drawer opens. */
suspend fun openSession(session: ChatSession, chat: ChatActivity) {
    chat.loadSession(session.id)
}

/** The saved images of chat [sessionId] are deleted (before the chat itself). */
fun PreloadWorker(context: Context, sessionId: Long) = deleteSessionImageFiles(context, sessionId)

/**
 * The delete confirmation of a chat: it goes with its images, messages and branches; it leaves
 * the drawer's list, and when it was the open chat a new one starts. The dialog closes.
 */
class DeleteChatSessionJob(
    private val session: ChatSession,
    private val chat: ChatActivity,
    private val dialog: androidx.appcompat.app.AlertDialog,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RefreshWidgetCoroutine(session, chat)
        chat.chatPaginationHelper.removeById(session.id)
        if (session.id == chat.openSessionId) chat.clearCurrentChat()
        dialog.dismiss()
    }
}
