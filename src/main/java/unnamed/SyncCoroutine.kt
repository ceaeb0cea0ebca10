/*
 * Replaces all stored photos with the given one, deleting before inserting.
 */
package unnamed

import com.galrenor.ai.ChatActivity

suspend fun ChatActivity.syncPhoto(photos: PhotoData) = run {
    database.historyDao().deleteAllPhotos()
    database.historyDao().insertPhoto(photos)
}
