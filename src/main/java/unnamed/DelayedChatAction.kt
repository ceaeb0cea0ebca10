package unnamed

import com.galrenor.ai.ChatActivity

/** Posted 300 ms after the chat opens another screen (kind 0 settings, 1 main, 2 account): closes the chat's drawers, as MainActivity's ViewActionRunnable does. */
class DelayedChatAction(private val chat: ChatActivity, private val kind: Int) : Runnable {
    override fun run() {
        chat.drawerLayout.closeDrawers()
    }
}
