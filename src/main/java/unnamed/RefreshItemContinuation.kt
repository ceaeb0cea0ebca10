package unnamed

import unnamed.HistoryController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryController.refreshItem(key: String) {
        try {
            val list = database.chatDao().getAllSessions()
            val index = list.indexOfFirst { it.key == key }
            // A missing or deleted key is skipped silently, and the list is not reloaded.
            if (index == -1) return
            val listItem = list[index]
            if (listItem.isDeleted) return
            // The old row is deleted, then a copy is upserted with a null title and the current
            // time.
            database.chatDao().deleteSession(listItem)
            val updated = listItem.copy(title = null, updatedAt = System.currentTimeMillis())
            database.chatDao().upsertSession(updated)
    
            withContext(Dispatchers.Main) {
                loadSessions()
            }
        } catch (e: Exception) {
            // Refresh failures are ignored
        }
}
