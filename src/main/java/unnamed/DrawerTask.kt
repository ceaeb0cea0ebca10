package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A new stealth chat: nothing of it is stored (see CleanupOnDestroyTask and the send path). */
class DrawerTask(private val chat: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.startNewSession()
        chat.isStealthMode = true
        chat.updateActionBarTitle()
    }
}
