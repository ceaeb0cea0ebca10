package unnamed

import com.galrenor.ui.ChatActivity

/**
 * The position value is passed unchanged to loadSession as a session id.
 */
internal suspend fun ChatActivity.runScheduledSession(selectedPosition: Long) {
    loadSession(selectedPosition)
}
