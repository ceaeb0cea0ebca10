/*
 * Stores a TimeQuery linking the restored user message and previous branch to the activity's open
 * session.
 */
package unnamed

import com.galrenor.ai.ChatActivity

class ChatSessionInit(
    private val activity: ChatActivity,
    private val restoreData: BranchRestoreData
) {

    suspend operator fun invoke() {
        activity.database.chatDao().insertMessage(
            TimeQuery(restoreData.userMessageId, restoreData.previousBranchId, activity.openSessionId)
        )
    }
}
