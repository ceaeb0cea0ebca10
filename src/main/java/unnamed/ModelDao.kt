package unnamed

import androidx.room.RoomDatabase

/**
 * Data access for ai_models, the models of every AI provider. Its queries (getModels,
 * getModelsForProvider, findByKey, insertModels, saveModels, updateModel, clearProviderModels,
 * updateModelEnabled) are extension functions in ModelDaoQueries.kt over ModelInfo rows, read by
 * ModelQueryCallable; both wait in src/pending/java/unnamed until ModelInfo compiles.
 */
class ModelDao(@JvmField val database: RoomDatabase)
