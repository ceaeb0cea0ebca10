package unnamed

/** Every saved input, newest first (read on the caller's dispatcher). */
suspend fun fetchJob(owner: HistoryController): List<ListItem2> = FetchJob(owner)()

private class FetchJob(
    private val owner: HistoryController
) {
    /**
     * Each call builds a fresh request from the owner's database.
     */
    suspend operator fun invoke() = HistoryController.getDatabase(owner).requestBuilder().fetch()
}
