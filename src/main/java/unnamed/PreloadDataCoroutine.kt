/*
 * Removes a message and its stored data. It loads the message's entries for the open session and
 * deletes their files and the task's images on the IO dispatcher, then deletes the database rows.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatActivity.deleteSessionData(task: Message) {
    val messages = database.historyDao().getMessages(task.id, openSessionId)
    val appContext = applicationContext
    withContext(Dispatchers.IO) {
        deleteMessageFiles(messages, appContext)
    }
    withContext(Dispatchers.IO) {
        deleteImageFile(task.imageUris)
    }
    database.historyDao().deleteMessages(task.id, openSessionId)
    // The replies are deleted before the message itself.
    database.historyDao().deleteMessage(task.id)
}
