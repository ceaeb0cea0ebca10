/*
 * Builds PreloadWorker on the IO dispatcher for the open session, then runs three database writes,
 * each a CleanupTask for that session, with arguments 2, 4 and 1 in that order.
 */
package unnamed

import android.content.Context
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程上执行预加载任务，然后依次执行三个数据库任务。
 */
private suspend fun preloadCoroutine(activity: ChatActivity) {
    val expiration = activity.openSessionId
    // The worker is given the application context rather than the activity itself.
    val context: Context = activity.applicationContext
    val timestamp = activity.openSessionId

    withContext(Dispatchers.IO) {
        PreloadWorker(context, timestamp)
    }

    val dao2 = activity.getDatabase().chatDao()
    runWrite(dao2.database, CleanupTask(dao2, activity.openSessionId, 2))

    val dao4 = activity.getDatabase().chatDao()
    runWrite(dao4.database, CleanupTask(dao4, activity.openSessionId, 4))

    val dao1 = activity.getDatabase().chatDao()
    runWrite(dao1.database, CleanupTask(dao1, activity.openSessionId, 1))
}
