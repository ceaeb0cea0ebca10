package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A new chat from the drawer (or the More popup): the open chat is left, the page emptied. */
class DrawerClearTask(private val chat: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.startNewSession()
        chat.isStealthMode = false
    }
}
