package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.withContext

private class ChatRefreshTask(private val chat: Message, private val webHost: ChatActivity) {

    suspend fun run() {
        chat.content

        val images = webHost.database.chatDao().getRecentSessions(chat.id, webHost.lastActivityTime)


        // Saving and the account refresh run on the background dispatcher one after the other, and
        // both finish before the copy is inserted.
        withContext(Dispatchers2.background, ImageSaveBlock(images, webHost.applicationContext))


        webHost.applicationContext
        withContext(Dispatchers2.background, AccountRefreshCoroutine(chat.content))


        val dao = webHost.database.chatDao()
        val cleared = Message.copyWith(chat, "#--#", 123)
        dao.insertSession(cleared)

    }
}
