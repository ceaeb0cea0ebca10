/*
 * Every query here runs through CoroutinesRoom.execute. Reads build a RoomSQLiteQuery and hand it
 * to ModelQueryCallable. Writes compile a statement inside write's transaction. The insert binds
 * columns by position, so bindModel's order must follow INSERT_MODEL's column list, while
 * ModelQueryCallable.readModel reads the same columns back by name.
 */
package unnamed

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

// The queries of ModelDao over ai_models rows (ModelInfo). A model's id is "providerId:modelId".

private const val INSERT_MODEL =
    "INSERT OR REPLACE INTO `ai_models` (`id`,`providerId`,`modelId`,`displayName`,`description`,`contextWindow`,`isFavorite`,`isVisibleInSelector`,`isActive`,`supportsVision`,`supportsFiles`,`supportsImageGeneration`,`accessMask`,`addedTimestamp`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

/**
 * Indexes 1 to 15 follow the column order in INSERT_MODEL. Every flag is stored as 1 or 0 and read
 * back as true when non-zero.
 */
private fun bindModel(statement: SupportSQLiteStatement, model: ModelInfo) {
    statement.bindString(1, model.id)
    statement.bindString(2, model.providerId)
    statement.bindString(3, model.modelId)
    statement.bindString(4, model.displayName)
    statement.bindString(5, model.description)
    statement.bindLong(6, model.contextWindow.toLong())
    statement.bindLong(7, if (model.favorite) 1L else 0L)
    statement.bindLong(8, if (model.visibleInSelector) 1L else 0L)
    statement.bindLong(9, if (model.active) 1L else 0L)
    statement.bindLong(10, if (model.supportsVision) 1L else 0L)
    statement.bindLong(11, if (model.supportsFiles) 1L else 0L)
    statement.bindLong(12, if (model.supportsImageGeneration) 1L else 0L)
    statement.bindString(13, model.accessMask)
    statement.bindLong(14, model.addedTimestamp)
    val metadata = model.metadata
    // A null metadata is bound as SQL NULL, not as a string.
    if (metadata == null) statement.bindNull(15) else statement.bindString(15, metadata)
}

@Suppress("UNCHECKED_CAST")
private suspend fun ModelDao.readList(sql: String, vararg args: String): List<ModelInfo> {
    // The slot count equals the number of arguments, and each argument is bound as a string from
    // index 1, because SQLite parameters are 1-based.
    val query = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { i, arg -> query.bindString(i + 1, arg) }
    // Kind 3 makes the callable return every matching row as a ModelInfo list.
    return CoroutinesRoom.execute(database, false, CancellationSignal(), ModelQueryCallable(this, query, 3)) as List<ModelInfo>
}

/**
 * If block throws, endTransaction runs without setTransactionSuccessful and the changes are rolled
 * back. The true argument tells Room this work is a transaction.
 */
private suspend fun ModelDao.write(block: () -> Unit) {
    CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            block()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })
}

/** Every model of a provider. */
suspend fun ModelDao.getModels(providerId: String): List<ModelInfo> =
    readList("SELECT * FROM ai_models WHERE providerId = ?", providerId)

/** A provider's models, favourites first, then by name. */
suspend fun ModelDao.getModelsForProvider(providerId: String): List<ModelInfo> =
    readList("SELECT * FROM ai_models WHERE providerId = ? ORDER BY isFavorite DESC, displayName ASC", providerId)

/** The model stored under [key] ("providerId:modelId"), or null. */
suspend fun ModelDao.findByKey(key: String): ModelInfo? {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM ai_models WHERE id = ?", 1)
    query.bindString(1, key)
    // Kind 0 falls to the callable's default branch: the first matching row, or null when there is
    // none.
    return CoroutinesRoom.execute(database, false, CancellationSignal(), ModelQueryCallable(this, query, 0)) as ModelInfo?
}

/** Stores [models]; a row with the same id is replaced. */
suspend fun ModelDao.insertModels(models: List<ModelInfo>) = write {
    // One compiled statement is reused for every model. bindModel sets all 15 slots each time, so
    // no value carries over from the previous row. An empty list compiles and closes the statement
    // and inserts nothing.
    val statement = database.compileStatement(INSERT_MODEL)
    statement.use {
        for (model in models) {
            bindModel(statement, model)
            statement.executeInsert()
        }
    }
}

/**
 * Same as insertModels: a row with an existing id is replaced.
 */
suspend fun ModelDao.saveModels(models: List<ModelInfo>) = insertModels(models)

suspend fun ModelDao.updateModel(model: ModelInfo) = insertModels(listOf(model))

/** Deletes every model of a provider. */
suspend fun ModelDao.clearProviderModels(providerId: String) = write {
    // Removes the provider's rows in one statement inside the transaction; a provider with no rows
    // deletes nothing.
    val statement = database.compileStatement("DELETE FROM ai_models WHERE providerId = ?")
    statement.bindString(1, providerId)
    statement.use { it.executeUpdateDelete() }
}

/** Sets whether the model under [key] is enabled (isActive). */
suspend fun ModelDao.updateModelEnabled(key: String, enabled: Boolean) = write {
    // A key with no matching row updates nothing and raises no error.
    val statement = database.compileStatement("UPDATE ai_models SET isActive = ? WHERE id = ?")
    statement.bindLong(1, if (enabled) 1L else 0L)
    statement.bindString(2, key)
    statement.use { it.executeUpdateDelete() }
}
