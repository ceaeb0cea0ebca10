package unnamed

import com.galrenor.ai.ChatActivity

suspend fun ChatActivity.hasBranches(secondActivity: Message): Boolean {
    val thirdActivity = secondActivity.content == "#--#"
    // The branch lookup runs even when the content is not the marker
    val branches = getDatabase().chatDao().hasBranches(secondActivity.id, openSessionId)
    // True only when the content is the marker and the DAO reports branches.
    return thirdActivity && branches
}
