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
