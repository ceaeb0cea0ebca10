package unnamed

import android.content.Intent
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Acts on the launch extras that handleLaunchIntent removed from [intent]: starts the new chat
 * that is pending, imports the expressions that onCreate left on the intent for it, puts the
 * prompt prefix into the input, brings up the keyboard when asked, and sends at once for auto_send.
 */
class ProcessLaunchIntentTask(
    private val intent: Intent,
    private val autoSend: Boolean,
    private val activity: ChatActivity,
    private val prefix: String?,
    private val requestInputFocus: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.forceNewChatPending) {
            activity.forceNewChatPending = false
            activity.startNewSession()
        }
        expressionsImporter(false, activity)
        if (prefix != null) {
            val text = prefix
            activity.inputField.setText(text)
            activity.inputField.setSelection(text.length)
            activity.pendingPromptPrefix = null
        }
        if (requestInputFocus) {
            activity.showKeyboard()
        }
        activity.updateSendButton()
        if (autoSend) {
            AppHelpers.sendMessage(activity)
        }
    }
}
