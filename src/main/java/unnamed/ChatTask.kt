package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The stop button: the running answer is cancelled, what arrived so far stays, send comes back. */
class ChatTask(private val chat: ChatActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chat.isPaused = true
        chat.currentJob?.cancel()
        chat.currentJob = null
        chat.isGenerating = false
        chat.webView.evaluateJavascript("javascript:hideLoadingIndicator();", null)
        chat.webView.evaluateJavascript("javascript:finalizeAIMessage();", null)
        chat.updateSendButton()
    }
}
