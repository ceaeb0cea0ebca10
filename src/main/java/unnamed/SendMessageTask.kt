package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The edit bar's accept: the edited user message [messageId] gets [text], the answers after it
 * go, and a new answer is requested (sendMessageContinuation); the edit bar closes first.
 */
class SendMessageTask(private val messageId: Long, completion: Continuation<*>?, private val chat: ChatActivity, private val text: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showChatSettings(chat)
        sendMessageContinuation(messageId, chat, text)
    }
}
