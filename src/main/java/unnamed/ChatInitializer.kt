package unnamed

import com.galrenor.ai.ChatActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatActivity.initializeChat() {
    try {
        AiProviderRegistry.getInstance(this).loadProviders()
        // Set only when provider loading finishes without throwing.
        isInitialized = true
    } catch (e: Exception) {
        // The error UI is shown on Main because the caller may be on another dispatcher.
        withContext(Dispatchers.Main) {
            showInitError()
        }
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class ChatInitializer(private val chat: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = chat.initializeChat()
}
