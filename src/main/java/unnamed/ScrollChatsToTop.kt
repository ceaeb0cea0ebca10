package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrollChatsToTop(
    private val session: ChatSession,
    private val chat: ChatActivity
) {
    suspend fun run() {
        val pin = !session.isPinned
        withContext(Dispatchers.IO) { applyChatState(chat, session, pin) }
        // Refresh runs only after the IO write finishes, so the list shows the new pin state.
        chat.chatPaginationHelper.refresh()
        // A newly pinned chat moves to the top of the list
        if (pin) chat.chatsRecyclerView.scrollToPosition(0)
    }
}
