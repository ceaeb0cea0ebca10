/*
 * Refreshes the account for the message's file path on the IO dispatcher, then deletes that
 * session with its messages.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initCoroutine(host: ChatActivity, request: Message) {
    host.applicationContext
    withContext(Dispatchers.IO) { AccountHandler.accountRefreshCoroutine(request.filePath) }

    host.getDatabase().chatDao().deleteSessionWithMessages(request.id)
}
