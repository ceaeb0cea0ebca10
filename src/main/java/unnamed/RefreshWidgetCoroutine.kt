/*
 * Creates a PreloadWorker for the widget id on the IO dispatcher. It then runs three CleanupTask
 * transactions for the same id with codes 2, 4, then 1. Each transaction runs in that order
 * through a freshly obtained chat DAO's database.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RefreshWidgetCoroutine(
    widget: PhotoData,
    activity: ChatActivity,
) {
    val context = activity.getApplicationContext()

    withContext(Dispatchers.IO) {
        PreloadWorker(
            context,
            widget.id
        )
    }

    val dao = activity.database.chatDao()
    dao.database.callInTransaction(
        CleanupTask(dao, widget.id, 2)
    )

    val dao1 = activity.database.chatDao()
    dao1.database.callInTransaction(
        CleanupTask(dao1, widget.id, 4)
    )

    val dao2 = activity.database.chatDao()
    dao2.database.callInTransaction(
        CleanupTask(dao2, widget.id, 1)
    )
}
