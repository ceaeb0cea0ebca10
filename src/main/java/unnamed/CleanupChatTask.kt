/*
 * Runs a chat cleanup on the IO dispatcher, then picks a toast by what happened to the session
 * that was open. Only when a session had been active is its survival checked, also on IO, and a
 * vanished session clears the current chat. silent suppresses every toast, the error toast
 * included, and count only fills the message text.
 */
package unnamed

import android.widget.Toast

import com.galrenor.R
import com.galrenor.ai.ChatActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine to handle the cleanup process
internal suspend fun cleanupChat(activity: ChatActivity, silent: Boolean, count: Int, chatId: Int) {
    try {
        // Both values are read before the cleanup, so the later check concerns the session open
        // when cleanup started, whatever state the cleanup leaves behind.
        val previousActivityTime = activity.openSessionId
        val hadActiveSession = activity.hasActiveSession
        withContext(Dispatchers.IO, CleanupSessions(activity, chatId))
        if (!hadActiveSession) {
            if (!silent) {
                activity.showToast(
                    activity.getString(R.string.cleanup_success, count),
                    Toast.LENGTH_SHORT
                )
            }
        } else {
            val restoredChatExists = withContext(
                Dispatchers.IO,
                ChatExistsCheck(previousActivityTime, null, activity)
            )
            if (!restoredChatExists) {
                activity.clearCurrentChat()
                if (!silent) {
                    activity.showToast(
                        activity.getString(
                            R.string.cleanup_success_current_chat_deleted,
                            count
                        ),
                        Toast.LENGTH_SHORT
                    )
                }
            } else if (!silent) {
                activity.showToast(
                    activity.getString(R.string.cleanup_success, count),
                    Toast.LENGTH_SHORT
                )
            }
        }
    } catch (e: Exception) {
        if (!silent) {
            activity.showToast(
                activity.getString(R.string.error_message, e.localizedMessage),
                Toast.LENGTH_SHORT
            )
        }
    }
}
