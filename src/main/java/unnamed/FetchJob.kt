package unnamed

private class FetchJob(
    private val owner: HistoryController
) {
    /**
     * Each call builds a fresh request from the owner's database.
     */
    suspend operator fun invoke() = HistoryController.getDatabase(owner).requestBuilder().fetch()
}
