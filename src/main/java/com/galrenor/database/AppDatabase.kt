package com.galrenor.database

import android.content.Context
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.galrenor.data.database.AppDatabase_Impl
import java.util.concurrent.Executors
import unnamed.ChatDao
import unnamed.HistoryDao
import unnamed.ModelDao

/**
 * The app's Room database: chat sessions, their messages and branch selections, the AI model list
 * and the input history. The generated [AppDatabase_Impl] builds the three DAOs; the accessors
 * below are the names the rest of the app calls them by.
 */
abstract class AppDatabase : RoomDatabase() {

    /** chat_sessions, chat_messages and branch_selections. */
    abstract fun createChatSessionDao(): ChatDao

    /** ai_models. */
    abstract fun createModelDao(): ModelDao

    /** input_history (the third DAO of the generated class). */
    abstract fun createChatMessageDao(): HistoryDao

    fun chatDao(): ChatDao = createChatSessionDao()

    fun sessionDao(): ChatDao = createChatSessionDao()

    fun branchDao(): ChatDao = createChatSessionDao()

    fun messageDao(): ChatDao = createChatSessionDao()

    fun modelDao(): ModelDao = createModelDao()

    fun api(): ModelDao = createModelDao()

    /** The chat history (sessions and their messages); its callers read and delete those. */
    fun historyDao(): ChatDao = createChatSessionDao()

    /** The input history of the solver screen. */
    fun inputHistoryDao(): HistoryDao = createChatMessageDao()

    fun requestBuilder(): HistoryDao = createChatMessageDao()

    /** The generated class lists its auto-migrations under this name; Room asks [getAutoMigrations]. */
    open fun createAutoMigrations(
        autoMigrationSpecs: LinkedHashMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = emptyList()

    /** The generated class lists each DAO with its type converters under this name. */
    open fun getRequiredDaos(): Map<Class<*>, List<Class<*>>> = emptyMap()

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> = createAutoMigrations(LinkedHashMap(autoMigrationSpecs))

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = getRequiredDaos()

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            for (table in TABLES) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The open steps of Room's open-helper delegate (CacheStore2 kind 13, which [AppDatabase_Impl]
     * builds and which creates and checks the schema) that need this database's own members.
     */
    fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `$table`")
        }
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    companion object {
        const val NAME = "app_database"
        const val IDENTITY_HASH = "19fc1325aeb3b9e74ad806a9aed4b5a9"

        val TABLES = arrayOf("chat_sessions", "chat_messages", "branch_selections", "ai_models", "input_history")

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The one database of the process. Room's builder looks for the implementation next to
         * this class, but [AppDatabase_Impl] lives in com.galrenor.data.database, so the
         * configuration the builder would make is made here and handed to it.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            instance?.let { return it }
            synchronized(this) {
                instance?.let { return it }
                val appContext = context.applicationContext ?: context
                val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                val config = DatabaseConfiguration(
                    appContext,
                    NAME,
                    FrameworkSQLiteOpenHelperFactory(),
                    RoomDatabase.MigrationContainer(),
                    null,
                    false,
                    RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING,
                    ioExecutor,
                    // Transactions run one at a time, as on the builder's serial executor.
                    Executors.newSingleThreadExecutor(),
                    null,
                    true,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    emptyList<Any>(),
                    emptyList<AutoMigrationSpec>(),
                )
                val db = AppDatabase_Impl()
                db.init(config)
                instance = db
                return db
            }
        }
    }
}
