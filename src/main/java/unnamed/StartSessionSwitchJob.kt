package unnamed

import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Stores the current session, then either scrolls to a pending message or
 * flushes pending requests, and finally launches the follow-up work.
 */
class StartSessionSwitchJob(
    private val sessionId: Long,
    private val activity: ChatActivity
) {
    suspend fun run(): Job {
        activity.updateActionBarTitle()
        // The stored id is openSessionId, not sessionId; the adapter gets the same value.
        activity.getSharedPreferences().edit()
            .putLong("current_session_id", activity.openSessionId).apply()

        activity.getChatAdapter().setSelectedId(activity.openSessionId)

        // A pending scroll target takes precedence; pending requests are flushed only when none is
        // set.
        val sid = activity.scrollToMessageId
        if (sid != null) {
            activity.scrollToMessage(sid)
        } else {
            flushPendingRequests(activity)
        }

        // Launches the follow-up and returns its job without waiting.
        return activity.lifecycleScope.launch {
            WaitAndRefreshContinuation(sessionId, activity).run()
        }
    }
}
