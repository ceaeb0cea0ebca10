/*
 * Finishes one sync pass for a message along one of three paths. If the holder's flag is true, it
 * exits early and drops the active dialog. If either text has content, it computes and applies a
 * time on IO. If both texts are blank, it only updates the UI. Main-thread UI steps run only when
 * messageId equals the chat's openSessionId, and both the early return and the normal end call
 * ThreadAssertions.finishChatSync.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChatSyncWorker(
    private val syncSettings: BooleanHolder,
    private val messageId: Long,
    private val chat: ChatActivity,
    private val userText: StringBuilder,
    private val botText: StringBuilder,
    private val timeout: Long
) {
    suspend operator fun invoke() {
        if (syncSettings.value) {
            if (messageId == chat.openSessionId) {
                withContext(Dispatchers.Main) { resetChatSync(chat) }
            }
            chat.activeDialog = null
            ThreadAssertions.finishChatSync(messageId, chat)
            return
        }

        val currentUserText = userText.toString()
        val currentBotText = botText.toString()
        // Captured before any IO switch, so the blank-text branch works with the dialog that was
        // active at this point.
        val localTask = chat.activeDialog

        if (!currentUserText.isBlank() || !currentBotText.isBlank()) {
            val calculatedTime = withContext(Dispatchers.IO) {
                computeSyncTime(chat, currentUserText, currentBotText, timeout, messageId)
            }
            // The value computed by the first IO call is passed to both applySyncTime and the
            // later UI notification.
            withContext(Dispatchers.IO) { applySyncTime(chat, timeout, calculatedTime, messageId) }
            if (messageId == chat.openSessionId) {
                withContext(Dispatchers.Main) { notifyChatSynced(calculatedTime, timeout, chat) }
            }
        } else if (messageId == chat.openSessionId) {
            withContext(Dispatchers.Main) { markChatSyncing(chat) }
            localTask?.let {
                if (it.messagesAfterUser.isNotEmpty()) {
                    it.messagesAfterUser.size
                    showBranchMessages(chat, it)
                }
            }
        }

        ThreadAssertions.finishChatSync(messageId, chat)
    }
}
