package unnamed

import androidx.room.RoomDatabase

/**
 * Data access for ai_models, the models of every AI provider. Its queries are in
 * ModelDaoQueries.kt; they read and write ModelInfo rows.
 */
class ModelDao(@JvmField val database: RoomDatabase)
