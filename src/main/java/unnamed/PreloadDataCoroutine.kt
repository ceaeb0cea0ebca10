package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatActivity.deleteSessionData(task: PreloadTask) {
    // Messages are read before their rows are deleted, because their files are found from them.
    val messages = database.historyDao().getMessages(task.id, lastActivityTimestamp)
    val appContext = applicationContext
    withContext(Dispatchers.IO) {
        deleteMessageFiles(messages, appContext)
    }
    withContext(Dispatchers.IO) {
        deleteImageFile(task.imagePath)
    }
    database.historyDao().deleteMessages(task.id, lastActivityTimestamp)
    // Messages are deleted before their session.
    database.historyDao().deleteSession(task.id)
}
