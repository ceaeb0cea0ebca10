/*
 * Closes the chat's current session. It first stops a paused response and saves the chat state on
 * the IO dispatcher. A live session with a positive id is then updated if it has messages and
 * removed otherwise. Finally the adapter's active session is reset and the session list refreshed.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun chatSendCoroutine(chat: ChatActivity) {
    if (chat.isPaused) {
        stopResponse(chat)
    }
    withContext(Dispatchers.IO) {
        persistChatState(chat)
    }
    // openSessionId doubles as the session id removed below.
    if (chat.hasActiveSession && chat.openSessionId > 0L) {
        val messageCount: Number =
            withContext(Dispatchers.IO) { countSessionMessages(chat) }
        // Counting happens off the main thread; a count of zero means nothing was sent, so the
        // session is removed instead of updated.
        if (messageCount.toInt() > 0) {
            withContext(Dispatchers.IO) {
                updateSession(chat)
            }
        } else {
            // An empty session is removed
            chat.chatPaginationHelper.removeById(chat.openSessionId)
        }
    }
    chat.chatAdapter.setActiveSessionId(-1L)
    refreshSessions(chat)
    if (chat.isDarkMode) {
        chat.pendingTitle = ""
        chat.chatTitle = ""
        chat.toolbar.title = ""
    }
}
