package unnamed

import androidx.activity.OnBackPressedCallback
import com.galrenor.ai.ChatActivity

/**
 * Back on the chat screen (kind 0): an open drawer closes, an edit in progress is left; otherwise
 * the screen goes back as usual.
 */
class ChatBackPressedCallback(private val chat: ChatActivity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when {
            chat.drawerLayout.isDrawerOpen(chat.chatNavView) -> chat.drawerLayout.closeDrawer(chat.chatNavView)
            chat.isEditing -> showChatSettings(chat)
            else -> {
                isEnabled = false
                chat.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
