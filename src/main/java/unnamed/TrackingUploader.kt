/*
 * Records an upload start as a Message row stamped with the current time, inserted through the
 * activity's chat DAO; the result is insertMessage's return value.
 */
package unnamed

import com.galrenor.ai.ChatActivity

/**
     * Track upload initiation
     */
    suspend fun trackUpload(groupId: Long,
        fileName: String,
        hasPrompt: Boolean,
        fileSize: Long?,
        fileType: String?,
        repository: ChatActivity) = run {
        val timestamp = System.currentTimeMillis()
        val dao = repository.database.chatDao()
        val entity = Message(0L, groupId, fileName, hasPrompt, timestamp, fileSize, fileType)
        return@run dao.insertMessage(entity)
    }
