package unnamed

import com.galrenor.ai.ChatActivity

/**
 * Fetches a database entry by its string key.
 */
class FetchMessageTextJob(
    private val activity: ChatActivity,
    private val key: String
) {
    /**
     * The result is untyped; callers must cast whatever the DAO returns.
     */
    suspend fun run(): Any? {
        return activity.getDatabase().modelDao().findByKey(key)
    }
}
