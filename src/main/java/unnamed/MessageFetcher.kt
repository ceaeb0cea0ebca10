/*
 * Delegates straight to loadBranchState for one message id and chat.
 */
package unnamed

import com.galrenor.ai.ChatActivity

internal class MessageFetcher(
    private val messageId: Long,
    private val chat: ChatActivity
) {
    suspend operator fun invoke() = loadBranchState(messageId, chat)
}
