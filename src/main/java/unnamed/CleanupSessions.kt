package unnamed

import android.util.Log
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes sessions not in the top [keepCount] by updatedAt, along with their images.
 *
 * @return The result of the final [Log.d] call
 */
suspend fun ChatActivity.cleanupSessions(keepCount: Int): Int {
    val allSessions = getDatabase().chatDao().getAllSessions()
    val sorted = allSessions.sortedByDescending { it.updatedAt }
    sorted.size

    // A negative keepCount makes take throw, and a keepCount above the list size keeps every
    // session.
    val keep = sorted.take(keepCount)
    // Membership uses equality, so a session equal to a kept one is kept too.
    val toDelete = sorted.filter { it !in keep }
    toDelete.size
    toDelete.map { "${it.id}:${it.label}" }.toString()
    for (session in toDelete) {
        withContext(Dispatchers.IO) {
            deleteSessionImageFiles(applicationContext, session.id)
        }
        getDatabase().chatDao().deleteCaptionCandidatesForSession(session.id)
        getDatabase().chatDao().deleteImagesForSession(session.id)
        getDatabase().chatDao().deleteMessagesForSession(session.id)
    }
    getChatPaginationHelper().removeIds(toDelete.map { it.id })
    return Log.d("aaz", "✅ Cleanup: deleted ${toDelete.size} sessions and their images")
}

/** The launch block that runs the function above; callers construct it by this name. */
class CleanupSessions(private val activity: ChatActivity, private val keepCount: Int) : suspend (kotlinx.coroutines.CoroutineScope) -> Int {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Int = activity.cleanupSessions(keepCount)
}
