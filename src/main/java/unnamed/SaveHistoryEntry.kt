package unnamed

/** A chosen history entry becomes the newest: its time is set to now, so it lists first. */
suspend fun saveHistoryEntry(controller: HistoryController, latex: String) {
    val dao = HistoryController.getDatabase(controller).inputHistoryDao()
    runWrite(dao.database, java.util.concurrent.Callable {
        dao.database.openHelper.writableDatabase.execSQL(
            "UPDATE input_history SET timestamp = ? WHERE latex = ?",
            arrayOf<Any?>(System.currentTimeMillis(), latex)
        )
    })
}
