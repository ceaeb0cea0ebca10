package unnamed

import com.galrenor.ai.ChatActivity

/**
 * 通过 DAO 按 ID 查询记录。
 */
private suspend fun delayedTimerCoroutine(id: Long, activity: ChatActivity): Message? =
    activity.getDatabase().chatDao().getMessageById(id)
