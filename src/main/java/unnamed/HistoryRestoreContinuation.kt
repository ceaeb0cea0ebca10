package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of a history entry's menu row 0 (PopupClickListener kind 0, layout r_ahv):
 * pins or unpins [history], then the list reloads on the main thread.
 */
class HistoryRestoreContinuation(private val controller: HistoryController, private val history: ListItem2, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HistoryController.getDatabase(controller).openHelper.writableDatabase.execSQL(
            "UPDATE input_history SET isPinned = ? WHERE id = ?", arrayOf<Any>(if (history.pinned) 0 else 1, history.id))
        controller.activity.runOnUiThread { controller.launchSync(false) }
    }
}
