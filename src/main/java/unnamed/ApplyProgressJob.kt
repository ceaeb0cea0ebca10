package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The cleanup slider's number was chosen: the confirmation (ClearChatDialog) keeps that many chats. */
class ApplyProgressJob(private val keepCount: Int, private val chat: ChatActivity, private val dialogContext: ChatActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ClearChatDialog(keepCount, chat, dialogContext)()
    }
}
