package unnamed

import unnamed.HistoryController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HistoryController.refreshItem(key: String) {
        try {
            val dao = HistoryController.getDatabase(this).inputHistoryDao()
            val list = dao.fetch()
            val index = list.indexOfFirst { it.text == key }
            // A missing or pinned key is skipped silently, and the list is not reloaded.
            if (index == -1) return
            val listItem = list[index]
            if (listItem.isPinned) return
            // The old row is deleted, then a copy is stored as a new row with the current time.
            runWrite(dao.db, HistoryUpdate(dao, listItem, 1))
            val updated = listItem.copy(id = 0, timestamp = System.currentTimeMillis())
            dao.insert(updated)
    
            withContext(Dispatchers.Main) {
                launchSync(false)
            }
        } catch (e: Exception) {
            // Refresh failures are ignored
        }
}
