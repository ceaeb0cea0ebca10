/*
 * Runs two write transactions on the chat database, a prune and a cleanup that uses maxAge, then
 * loads the session looked up by maxAge. An already expired record is returned untouched, while
 * one expiring later is copied with its expiry pulled back to the current time and written back.
 */
package unnamed

import androidx.room.CoroutinesRoom
import com.galrenor.ai.ChatActivity

private class CacheExpiryRefresher(private val webHost: ChatActivity, private val maxAge: Long) {

    suspend fun refresh(): PhotoData? {
        val dao: ChatDao = webHost.database.chatDao()
        CoroutinesRoom.execute(dao.database, true, PruneCallable(0, dao))


        val dao2: ChatDao = webHost.database.chatDao()
        CoroutinesRoom.execute(dao2.database, true, CleanupTask(dao2, maxAge, 0))


        val dao3: ChatDao = webHost.database.chatDao()
        val photo = dao3.getSessionById(maxAge)
        if (photo == null) {
            return null
        }


        val validExpiresAt = photo.expiresAt
        val serverBase = System.currentTimeMillis()
        if (validExpiresAt <= serverBase) {
            return photo
        }


        val nowServer = System.currentTimeMillis()
        // For example, expiresAt one hour ahead yields finalExpiry equal to the current time.
        val finalExpiry = if (validExpiresAt > nowServer) nowServer else validExpiresAt
        val out: PhotoData = PhotoData.copyWith(photo, null, finalExpiry, 59)


        val dao4: ChatDao = webHost.database.chatDao()
        dao4.insertBranchSelection(out)


        return out
    }
}
