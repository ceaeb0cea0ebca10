package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The launch block of the rename dialog (DialogClickListener4 kind 1): stores the new title of
 * [session], and when that session is the open chat, shows it in the action bar.
 */
class RenameSessionContinuation(private val session: PhotoData, completion: kotlin.coroutines.Continuation<*>?, private val activity: ChatActivity, private val title: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        withContext(Dispatchers.IO) { activity.database.chatDao().updateSessionTitle(session.id, title) }
        if (activity.currentSessionId == session.id) {
            activity.currentChatTitle = title
            activity.updateActionBarTitle()
        }
    }
}
