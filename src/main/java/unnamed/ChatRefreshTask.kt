/*
 * Runs image saving and then an account refresh on the IO dispatcher for the given message. Only
 * after both finish does it store a copy of the message with its text replaced by a fixed marker
 * and its image URIs cleared.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.withContext

private class ChatRefreshTask(private val chat: Message, private val webHost: ChatActivity) {

    suspend fun run() {
        chat.content

        val images = webHost.database.chatDao().getMessages(chat.id, webHost.openSessionId)


        withContext(Dispatchers.IO, ImageSaveBlock(images, webHost.applicationContext))


        webHost.applicationContext
        withContext(Dispatchers.IO, AccountRefreshCoroutine(chat.content))


        val dao = webHost.database.chatDao()
        val cleared = chat.copy(text = "#--#", imageUris = null)
        dao.insertSession(cleared)

    }
}
