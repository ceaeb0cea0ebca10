package unnamed

import com.galrenor.database.AppDatabase

/** The chat history (stored chats and their messages) over the app database. */
class HistoryRepository(@JvmField val database: AppDatabase)
