package unnamed

/** Shows the history list again after a save (on the main thread). */
class RefreshHistoryJob(private val history: HistoryController) {
    fun run() {
        history.launchSync(false)
    }
}
